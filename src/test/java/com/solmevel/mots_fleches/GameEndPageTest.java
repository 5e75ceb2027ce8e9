package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gamestate.GameSettings;
import app.norrelia.StoreHolder;

@RunWith(RobolectricTestRunner.class)
public class GameEndPageTest
{
    private Application app;

    @Before
    public void freshSettings()
    {
        app = RuntimeEnvironment.getApplication();
        GameSettings.instance = null;
        StoreHolder.instance = null;
    }

    private GameEndPage finishGrid(float fillPercent)
    {
        // As the game page starts it when a grid is solved.
        Intent intent = new Intent(app, GameEndPage.class);
        intent.putExtra("solmevel.fill_percent", fillPercent);
        return Robolectric.buildActivity(GameEndPage.class, intent).setup().get();
    }

    @Test
    public void fillPercentIsShownAndCounted()
    {
        GameEndPage page = finishGrid(80f);

        TextView message = page.findViewById(R.id.view_completed_message);
        assertEquals("Très bien !", message.getText().toString());
        assertEquals(1, page.endType);

        GameSettings settings = GameSettings.getInstance(app);
        assertEquals(1, settings.totalGames);
        assertEquals(80f, settings.bestGame, 0f);
        assertEquals(80f, settings.worstGame, 0f);
        assertEquals(80f, settings.sumGames, 0f);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("TOTAL_GAMES", 0));

        finishGrid(95f);
        assertEquals(2, settings.totalGames);
        assertEquals(95f, settings.bestGame, 0f);
        assertEquals(80f, settings.worstGame, 0f);
        assertEquals(175f, settings.sumGames, 0f);
    }

    @Test
    public void ratingRequestComesOnceEnoughGridsAreDone()
    {
        GameSettings.getInstance(app).compGames = 4;

        GameEndPage page = finishGrid(100f);

        assertEquals(3, page.endType);
        GameSettings settings = GameSettings.getInstance(app);
        assertEquals(1, settings.rateCount);
        // The gap after the first request is 8 grids.
        assertEquals(13, settings.nextRate);
        TextView button = page.findViewById(R.id.view_completed_action);
        assertEquals(app.getString(R.string.lang_view_completed_new), button.getText().toString());
    }
}
