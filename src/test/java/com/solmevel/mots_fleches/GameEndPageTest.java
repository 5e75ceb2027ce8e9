/*
 * Tests the end-of-grid page: it reads the fill percent from its intent, shows a message chosen
 * from it, and adds the finished grid to GameSettings (count, best, worst and sum) and to the
 * preferences. One test plays a whole level through the game page and checks the intent that page
 * starts; the others build the end page straight from an intent with finishGrid. The GameSettings
 * and StoreHolder instances are dropped before each test, after the start-up load has taken its
 * settings, so counts start from new instances.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.answers.AnswerChecker;
import app.gamestate.GameSettings;
import app.norrelia.AlvoliaController;
import app.norrelia.StoreHolder;
import app.puzzle.PuzzleClue;

import com.solmevel.mots_fleches.layouts.GameEndLayout;

@RunWith(RobolectricTestRunner.class)
public class GameEndPageTest
{
    /**
     * The Robolectric application, taken anew before each test.
     */
    private Application app;

    @Before
    public void freshSettings() throws InterruptedException
    {
        // The start-up load takes the settings on its own thread; it is done before they are reset.
        StartLoadTest.loadedState();
        app = RuntimeEnvironment.getApplication();
        GameSettings.instance = null;
        StoreHolder.instance = null;
    }

    private GameEndPage finishGrid(float fillPercent)
    {
        // As the game page starts it when a grid is solved.
        Intent intent = new Intent(app, GameEndPage.class);
        // A percent from 0 to 100, as the tests pass it.
        intent.putExtra("solmevel.fill_percent", fillPercent);
        return Robolectric.buildActivity(GameEndPage.class, intent).setup().get();
    }

    /**
     * From the game page: a grid solved by typing, one letter opened by help, opens the end page
     * with the share of answer cells found without help; turning the device does not count the
     * game again.
     */
    @Test
    public void solvedGridOpensTheEndPageWithItsFill() throws Exception
    {
        AlvoliaPage game = AlvoliaPageTest.openLevel(0).get();
        AlvoliaController c = game.controller;
        // One letter comes from help, which is why the expected fill below leaves out one cell.
        GameHelpAndSettingsTest.help(game, R.id.first_button);
        // Already revealed words are skipped; every other word is selected by a tap and typed
        // right.
        for (int word : c.puzzle.order)
        {
            if (AnswerChecker.isRevealed(c.progress, word))
                continue;
            AlvoliaPageTest.tapQuestion(c.gridView, word);
            AlvoliaPageTest.typeWord(c, false);
        }
        // Two seconds of looper time let the game page start the end page after the last word.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000L));

        Intent ended = shadowOf(game).getNextStartedActivity();
        assertEquals(GameEndPage.class.getName(), ended.getComponent().getClassName());
        // Answer cells are keyed as row * columns + col in a set, so a cell shared by crossing
        // words counts once: with 5 columns, cell (2, 3) is 13.
        Set<Integer> cells = new HashSet<>();
        for (PuzzleClue clue : c.puzzle.clues)
            for (int row = clue.minRow; row <= clue.maxRow; row++)
                for (int col = clue.minCol; col <= clue.maxCol; col++)
                    cells.add(row * c.puzzle.columns + col);
        // With one of n cells opened by help, fill is 100 * (n - 1) / n: 40 cells give 97.5.
        float fill = 100f * (cells.size() - 1) / cells.size();
        assertEquals(fill, ended.getFloatExtra("solmevel.fill_percent", -1f), 0.001f);

        ActivityController<GameEndPage> end = Robolectric.buildActivity(GameEndPage.class, ended).setup();
        Configuration turned = new Configuration(end.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change recreates the page; totalGames still at 1 shows the grid was
        // counted once.
        end.configurationChange(turned);
        GameSettings settings = GameSettings.getInstance(app);
        assertEquals(1, settings.totalGames);
        assertEquals(fill, settings.sumGames, 0.001f);
    }

    @Test
    public void fillPercentIsShownAndCounted()
    {
        GameEndPage page = finishGrid(80f);

        TextView message = page.findViewById(R.id.view_completed_message);
        // A fill of 80 gives this message and endType 1.
        assertEquals("Très bien !", message.getText().toString());
        assertEquals(1, page.endType);

        GameSettings settings = GameSettings.getInstance(app);
        assertEquals(1, settings.totalGames);
        assertEquals(80f, settings.bestGame, 0f);
        assertEquals(80f, settings.worstGame, 0f);
        assertEquals(80f, settings.sumGames, 0f);
        // The count is also written to the default shared preferences under TOTAL_GAMES.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("TOTAL_GAMES", 0));

        // A second finish at 95 raises best to 95, keeps worst at 80 and makes the sum 80 + 95 =
        // 175.
        finishGrid(95f);
        assertEquals(2, settings.totalGames);
        assertEquals(95f, settings.bestGame, 0f);
        assertEquals(80f, settings.worstGame, 0f);
        assertEquals(175f, settings.sumGames, 0f);
    }

    @Test
    public void layoutPlacesItsViewsWhereverItSitsAndForAVariantSetLater()
    {
        GameEndLayout layout = finishGrid(80f).findViewById(R.id.game_end_window_layout_root);
        int width = layout.getWidth();
        int height = layout.getHeight();
        int linkTop = layout.linkText.getTop();
        // Below a 100 px bar, as under a toolbar, the views keep their places in the layout.
        layout.layout(0, 100, width, 100 + height);
        assertEquals(linkTop, layout.linkText.getTop());

        // The content is changed after the first layout, to variant 3, then measured again; the
        // second line must take the full width.
        layout.setContent("Excellent !", 3);
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        assertEquals(width, layout.lineTwoText.getMeasuredWidth());
    }

    @Test
    public void ratingRequestComesOnceEnoughGridsAreDone()
    {
        // With compGames at 4 before this finish, the page asks for a rating: endType 3 and
        // rateCount 1.
        GameSettings.getInstance(app).compGames = 4;

        GameEndPage page = finishGrid(100f);

        assertEquals(3, page.endType);
        GameSettings settings = GameSettings.getInstance(app);
        assertEquals(1, settings.rateCount);
        // The gap after the first request is 8 grids.
        assertEquals(13, settings.nextRate);
        // In this case the action button offers a new grid.
        TextView button = page.findViewById(R.id.view_completed_action);
        assertEquals(app.getString(R.string.lang_view_completed_new), button.getText().toString());
    }
}
