/*
 * Opens the about page the way the start page's drawer does, then taps the permissions button to
 * show the ads panel. One test checks that the personalised-ads switch writes through to
 * GameSettings and to the default SharedPreferences, and that back first hides the panel and only
 * then finishes the page. The other test touches a link inside the panel text and expects a VIEW
 * intent for its URL. Native graphics mode gives real text measurement, so the Layout can turn a
 * character offset into view coordinates.
 */
package com.solmevel.mots_fleches.about_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.mots_fleches.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.gamestate.GameSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutPageV2Test
{
    private Application app;
    private AboutPageV2 page;

    @Before
    public void openPage()
    {
        app = RuntimeEnvironment.getApplication();
        // Reset so the settings load for this test's application; persAds then starts checked.
        GameSettings.instance = null;
        // As the start page's drawer opens it.
        Intent starter = new Intent(app, AboutPageV2.class);
        // CLEAR_TOP with SINGLE_TOP, the flags the drawer uses, so the page starts as it does in
        // the app.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        page = Robolectric.buildActivity(AboutPageV2.class, starter).setup().get();
        page.findViewById(R.id.about_permissions_button).performClick();
        // 100 ms of looper time lets the panel finish opening, so it is VISIBLE when each test
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void personalisedAdsSwitchIsSavedAndBackClosesPanelThenPage()
    {
        View panel = page.findViewById(R.id.about_adv_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());

        SwitchCompat persAds = page.findViewById(R.id.adv_pers_ads_switch);
        assertTrue(persAds.isChecked());
        persAds.performClick();
        assertFalse(GameSettings.getInstance(page).persAds);
        // getBoolean defaults to true here, so this passes only if false was actually written
        // under PERS_ADS.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PERS_ADS", true));

        // The first back press only hides the panel and leaves the activity running; the second
        // reaches the activity, which finishes.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(page.isFinishing());
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void tappedPanelLinkOpensItsPage()
    {
        TextView link = page.findViewById(R.id.adv_link_1);
        Spanned text = (Spanned) link.getText();
        URLSpan span = text.getSpans(0, text.length(), URLSpan.class)[0];
        // The midpoint of the first URL span, so the touch lands inside the link rather than on
        // its edge.
        int offset = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2;
        Layout layout = link.getLayout();
        // Layout positions are relative to the text, so the TextView's total padding is added; y
        // is the middle of the line holding that offset.
        float x = layout.getPrimaryHorizontal(offset) + link.getTotalPaddingLeft();
        float y = (layout.getLineTop(layout.getLineForOffset(offset))
            + layout.getLineBottom(layout.getLineForOffset(offset))) / 2f + link.getTotalPaddingTop();

        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form a tap, which the TextView's link
        // handling turns into opening the span's URL.
        link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        link.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://support.google.com/admob/answer/9012903?hl=fr", opened.getDataString());
    }
}
