package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.gamestate.GameSettings;

import links.AppLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import prompt.PromptState;

import server.ProgressServer;
import popup.PromptScheduler;

/**
 * The start page's rating prompt: asked on coming back after more than 600 s, asked again after
 * "later", not after rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RatingPromptTest
{
    private ProgressServer server;

    @Before
    public void freshState() throws Exception
    {
        GameSettings.instance = null;
        PromptScheduler.instance = null;
        PromptState.instance = null;
        AppLinks.lastAdTime = 0L;
        // The answer's report goes to the local progress server.
        server = new ProgressServer(0);
        System.setProperty("progress.server", server.url());
    }

    @After
    public void stopServer()
    {
        System.clearProperty("progress.server");
        server.stop();
    }

    /**
     * Pause, then resume as after a break of more than 600 s.
     */
    static void comeBackLater(ActivityController<StartPage> controller)
    {
        controller.pause();
        AppLinks.lastAdTime -= 601L;
        controller.resume();
        StartPageTest.idle();
    }

    @Test
    public void rateOpensStoreAndEndsThePrompts() throws Exception
    {
        ActivityController<StartPage> controller = StartApp.launch();
        StartPage page = controller.get();
        comeBackLater(controller);
        assertNotNull(page.findViewById(R.id.rating_prompt_rate));

        page.findViewById(R.id.rating_prompt_rate).performClick();
        assertEquals("market://details?id=com.solmevel.mots_fleches", shadowOf(page).getNextStartedActivity().getDataString());
        assertNull(page.findViewById(R.id.navDrawerOpenButton));
        GameSettings settings = GameSettings.getInstance(page);
        assertTrue(settings.prefs.getBoolean("RATE_DONE", false));
        assertEquals(2, settings.prefs.getInt("RATE_PROMPT", 0) & 0xf);
        assertEquals(1, PromptState.instance.state);

        comeBackLater(controller);
        assertNull(page.findViewById(R.id.navDrawerOpenButton));
        // The report is sent on that resume; once the server has taken it, the block is idle.
        for (int i = 0; i < 500 && PromptState.instance.state != 0; i++)
            Thread.sleep(10L);
        assertEquals(0, PromptState.instance.state);
    }

    @Test
    public void laterAsksAgainAfterABreak() throws Exception
    {
        ActivityController<StartPage> controller = StartApp.launch();
        StartPage page = controller.get();
        comeBackLater(controller);
        page.findViewById(R.id.rating_prompt_later).performClick();
        assertNull(page.findViewById(R.id.navDrawerOpenButton));
        assertEquals(2, PromptState.instance.state);

        // Back within 600 s: the three days of the next check have not passed.
        controller.pause().resume();
        assertNull(page.findViewById(R.id.navDrawerOpenButton));

        comeBackLater(controller);
        TextView text = page.findViewById(R.id.rating_prompt_text);
        assertEquals(page.getString(R.string.rating_prompt_again), text.getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
