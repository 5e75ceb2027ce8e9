/*
 * Checks the other-apps list: the page starts with clear-top and single-top flags, its first row
 * shows EndMessages.titles[0], and clicking that row starts an ACTION_VIEW intent whose data is
 * EndMessages.links[0].
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.messages.EndMessages;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsPageTest
{
    @Test
    public void entryOpensItsStoreLink()
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent starter = new Intent(app, OtherAppsPage.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        OtherAppsPage page = Robolectric.buildActivity(OtherAppsPage.class, starter).setup().get();
        // 100 ms of looper time let the RecyclerView lay out its rows before getChildAt(0) is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = page.findViewById(R.id.other_apps_recycler_view);
        TextView title = list.getChildAt(0).findViewById(R.id.bpageMenuText);
        assertEquals(EndMessages.titles[0], title.getText().toString());
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data string must equal the first link exactly.
        assertEquals(EndMessages.links[0], opened.getDataString());
    }
}
