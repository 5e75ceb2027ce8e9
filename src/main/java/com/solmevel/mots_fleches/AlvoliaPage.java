/*
 * Runs the Android activity for one grid-puzzle level. onCreate restores the selected word and the
 * narrowed-letter mask from the saved bundle. onPuzzleLoaded then decodes the level's clues from a
 * packed byte table, builds the Puzzle, picks or creates the keyboard view and passes everything
 * to an AlvoliaController. The button handlers act on that controller through its shared progress
 * masks and the grid's answer arrays, and they post solve checks with a delay on the controller's
 * handler. Help requests and game openings reschedule interstitial times through persisted
 * GameSettings counters, and onPause queues the progress to the game-state database.
 */
package com.solmevel.mots_fleches;

import util.Clock;

import appstate.AppState;
import appstate.SplashExitListener;
import appstate.PuzzleLoadListener;

import app.norrelia.CallbackDispatcher;
import app.norrelia.AlvoliaController;
import app.norrelia.StoreHolder;

import app.puzzle.Puzzle;
import app.puzzle.PuzzleClue;

import app.gamestate.CellMaskState;
import app.gamestate.GameSettings;

import app.ui.dialogs.InitialHelpDialog;
import dialogs.PageHost;
import app.ui.dialogs.SwSettingsDialog;
import app.ui.dialogs.SwSettingsHost;

import app.zoom.ZoomController;

import app.keypad.BoardView;
import app.keypad.KeyPreview;
import app.keypad.KeypadView;
import app.keypad.SoundFeedback;

import letters.Alphabet;

import hints.HandHintListener;

import analytics.AnalyticsHub;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.database.GameStateDatabase;
import com.solmevel.mots_fleches.layouts.HelpWindowLayout;
import com.solmevel.mots_fleches.layouts.SelectedQuestionLayout;
import com.solmevel.mots_fleches.layouts.TabletSideQuestionLayout;
import com.solmevel.mots_fleches.views.HelpWindowCellsView;
import com.solmevel.mots_fleches.views.AlvoliaView;

import ads.AdManager;

import dialog.BaseActivity;
import dialog.DispatchTask;

import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;
import app.alvolia.LetterBitmapCache;
import app.alvolia.WordPropagator;

import app.alvolia.tablet.TabletSideAdapters;

import app.tiles.LetterBoardView;

import java.util.Arrays;
import java.util.Random;

import links.AppLinks;

import errors.StartupErrors;

import data.CompressedTable;
import data.LookupData;
import app.overlay.OverlayPanel;
import data.PuzzleData;

import app.answers.AnswerChecker;

import androidx.recyclerview.widget.DividerItemDecoration;

import splash.SplashScreenHelper;

import theme.ThemeUtils;
import keyboard.InputBuffer;

/**
 * Puzzle page. It builds the level once AppState is loaded, wires the grid, keyboard and help
 * window to a AlvoliaController, and handles the page's buttons. Most handlers do nothing until
 * the controller exists.
 */
public class AlvoliaPage extends BaseActivity implements PuzzleLoadListener, PageHost, SwSettingsHost {

    /**
     * Tied to the R.id.container view; onCreate attaches it to the application and onResume
     * resumes it.
     */
    public final SplashScreenHelper splashDelegate = new SplashScreenHelper(R.id.container);
    /**
     * Keyboard style read from GameSettings in onCreate: 0 uses the letter board with id
     * game_keyboard, and any other value uses a KeypadView with a key preview.
     */
    public int layoutMode = 0;

    /**
     * Replaced in onCreate by ThemeUtils.loadThemeMode, then passed to ThemeUtils.applyThemeMode
     * on every resume.
     */
    public int themeState = -13331;
    /**
     * Set in onCreate when the saved bundle holds a non-zero "mode". Because onSaveInstanceState
     * always writes 1 or 2, any bundle saved by this page sets it. When true, onPuzzleLoaded skips
     * the ad and the open counter.
     */
    public boolean resumeFromSavedMode = false;
    /**
     * Starts with the narrow layout and is re-chosen in onPuzzleLoaded. onConfigurationChanged and
     * onSaveInstanceState compare it with game_layout_dark.
     */
    public int layoutId = R.layout.game_layout_sdark;
    /**
     * Word index restored from the bundle key "q". It is used only when it falls inside the
     * level's word count; otherwise the first unsolved word is selected.
     */
    public int savedQuestionIndex = -1;
    /**
     * Bit mask restored from "l", with bit i set for word i whose letter choices were narrowed. It
     * becomes controller.revealedMask in onPuzzleLoaded.
     */
    public int savedLetterMask = 0;

    /**
     * Handler bound to the thread that constructs the activity. It is passed to the controller,
     * which uses it for delayed solve checks.
     */
    public final Handler handler = new Handler();

    /**
     * Null until onPuzzleLoaded runs, so every handler that touches it checks it first.
     */
    public AlvoliaController controller = null;
    /**
     * Non-null only with the wide game_layout_dark layout, where the horizontal and vertical clue
     * lists sit beside the grid.
     */
    public TabletSideAdapters sideQuestionController = null;
    /**
     * The keyboard that onPuzzleLoaded finds or creates; updateQuestionListener attaches the
     * key-sound listener to it.
     */
    public BoardView questionView = null;

    public int levelToStart = 0;
    public PuzzleData puzzleData = null;
    public GameStateDatabase database = null;


    /**
     * Opens the help window for the selected word. It first counts the request and may reschedule
     * the help interstitial, then hides the grid, keyboard and clue bar and fills the window with
     * the clue and the grid's current answers.
     */
    public void AskForHelp(View view) {
        if (controller == null) { return; }
        AdManager.attach(this);
        GameSettings settings = GameSettings.getInstance(this);
        // The incremented help count is stored under HELP_COUNT so it survives restarts.
        int helpCount = ++settings.helpCount;
        SharedPreferences.Editor editor = settings.editor;
        editor.putInt("HELP_COUNT", helpCount);
        editor.apply();

        // Schedules the next interstitial shown after asking for help
        StoreHolder store = StoreHolder.getInstance(this);
        // Clock.now() sets the time base for every deadline below. nextAd and nextHelpAd are
        // clamped so neither lies more than 600 ahead of now.
        long now = Clock.now();
        GameSettings storeSettings = store.store;
        // This is the number of help requests beyond the threshold set when the help interstitial
        // was last rescheduled. For example, helpCount 7 with nextHelpAdCount 6 gives 1.
        int pendingHelps = storeSettings.helpCount - storeSettings.nextHelpAdCount;
        long nextAdTime = storeSettings.nextAd;
        long latest = 600L + now;
        if (nextAdTime > latest) {
            // A general ad deadline more than 600 ahead is pulled back to now + 240.
            storeSettings.setNextAd(240 + now);
        }
        long adTime = storeSettings.nextAd;
        if (storeSettings.nextHelpAd > latest) {
            // The help deadline is clamped in the same way, to now + 300, and persisted under
            // NEXT_HELP_AD.
            long nextHelpAd = storeSettings.nextHelpAd = 300 + now;
            SharedPreferences.Editor storeEditor = storeSettings.editor;
            storeEditor.putLong("NEXT_HELP_AD", nextHelpAd);
            storeEditor.apply();
        }
        // This is positive only when both the general and the help deadlines have passed.
        long elapsed = now - Math.max(adTime, storeSettings.nextHelpAd);
        // When a request is pending, both deadlines have passed and AdManager allows it, all three
        // schedules restart. The help deadline becomes now + 300, the general one now + 240, and
        // the count threshold becomes helpCount + 4. For example, with helpCount 11 the threshold
        // becomes 15, so five more requests are needed before pendingHelps is positive again.
        if (pendingHelps > 0 && elapsed > 0L && AdManager.canShow(this)) {
            StoreHolder adStore = StoreHolder.getInstance(this);
            long adNow = Clock.now();
            long nextHelpAd = 300 + adNow;
            GameSettings adSettings = adStore.store;
            adSettings.nextHelpAd = nextHelpAd;
            SharedPreferences.Editor adEditor = adSettings.editor;
            adEditor.putLong("NEXT_HELP_AD", nextHelpAd);
            adEditor.apply();
            adEditor.putInt("NEXT_HELP_AD_COUNT", adSettings.nextHelpAdCount = adSettings.helpCount + 4);
            adEditor.apply();
            adSettings.setNextAd(adNow + 240);
        }

        AlvoliaController current = controller;
        // The list and the help window take the same screen area, so the list is closed first.
        if (current.questionListShown) {
            current.hideQuestionList();
        }
        // helpShown makes the back button and OnGoBack close the window instead of leaving the
        // page.
        current.helpShown = true;
        AlvoliaView gridView = current.gridView;
        gridView.setVisibility(View.INVISIBLE);
        current.keyboard.setBoardVisibility(View.INVISIBLE);
        current.questionLayout.setVisibility(View.INVISIBLE);
        Puzzle puzzle = current.puzzle;
        // The clue text and PuzzleClue come from the same index, so the window title and cells
        // describe the selected word.
        String question = Puzzle.formatQuestion(puzzle.questions[current.selectedWord]);
        PuzzleClue clue = puzzle.clues[current.selectedWord];
        LetterBitmapCache letterCache = gridView.letterCache;
        CallbackDispatcher helpHolder = current.helpHolder;
        HelpWindowLayout helpLayout = (HelpWindowLayout) helpHolder.target;
        helpLayout.titleView.setText(question);
        HelpWindowCellsView cellsView = helpLayout.cellsView;
        cellsView.clue = clue;
        // The cells view receives the grid's userAnswers array itself, not a copy, so it reads the
        // letters typed so far.
        String[][] answers = cellsView.answers = gridView.userAnswers;
        cellsView.letterCache = letterCache;
        cellsView.cellCount = clue.cellCount();
        // selectedCell becomes the index, within the word, of the first empty cell.
        cellsView.selectedCell = 0;

        // Selects the first empty cell of the word
        int row = clue.minRow;
        // The clue's rectangle is walked row by row and column by column, and selectedCell grows
        // for each filled cell until a null answer is found. For example, with row 2, columns 4 to
        // 7 and letters in columns 4 and 5, selectedCell ends at 2. If every cell is filled it
        // ends at the cell count.
        rows: while (row <= clue.maxRow) {
            int col = clue.minCol;
            while (true) {
                if (col > clue.maxCol) {
                    row++;
                    continue rows;
                }
                if (answers[row][col] == null) {
                    break;
                }
                cellsView.selectedCell++;
                col++;
            }
            break;
        }
        // When the window has been laid out before, the title is re-measured at the stored content
        // width and at most the last height, so the new question text is sized before it is shown.
        if (helpLayout.lastWidth > 0) {
            helpLayout.titleView.measure(
                    View.MeasureSpec.makeMeasureSpec(helpLayout.contentWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(helpLayout.lastHeight, View.MeasureSpec.AT_MOST));
        }
        // A word already revealed shows only the message text. Otherwise the three action buttons
        // appear: open letter, remove letters and show answer.
        boolean solved = AnswerChecker.isRevealed(current.progress, current.selectedWord);
        if (solved) {
            helpLayout.textView.setVisibility(View.VISIBLE);
            helpLayout.firstButton.setVisibility(View.GONE);
            helpLayout.secondButton.setVisibility(View.GONE);
            helpLayout.thirdButton.setVisibility(View.GONE);
        } else {
            helpLayout.textView.setVisibility(View.GONE);
            helpLayout.firstButton.setVisibility(View.VISIBLE);
            helpLayout.secondButton.setVisibility(View.VISIBLE);
            helpLayout.thirdButton.setVisibility(View.VISIBLE);
        }
        helpLayout.setVisibility(View.VISIBLE);
        View shownCells = helpLayout.cellsView;
        if (shownCells != null) {
            shownCells.invalidate();
        }

        // Shows the hand hint once, when at least two cells are still empty
        HelpWindowLayout handLayout = (HelpWindowLayout) helpHolder.target;
        // The hand hint is considered only while showHand is still set and the hand view exists.
        if (handLayout.showHand && handLayout.handView != null) {
            HelpWindowCellsView handCells = handLayout.cellsView;
            if (handCells != null) {
                int handRow = handCells.clue.minRow;
                int emptyCells = 0;
                while (true) {
                    PuzzleClue handClue = handCells.clue;
                    if (handRow > handClue.maxRow) {
                        break;
                    }
                    for (int col = handClue.minCol; col <= handCells.clue.maxCol; col++) {
                        // At the second empty cell the hint plays once: INI_HAND is persisted, and
                        // the hand fades in after 1000 ms over 200 ms, with HandHintListener
                        // handling the end of the animation.
                        if (handCells.answers[handRow][col] == null && ++emptyCells > 1) {
                            handLayout.showHand = false;
                            GameSettings handSettings = GameSettings.getInstance(handLayout.getContext());
                            handSettings.iniHand = true;
                            SharedPreferences.Editor handEditor = handSettings.editor;
                            handEditor.putBoolean("INI_HAND", true);
                            handEditor.apply();
                            handLayout.handView.setAlpha(0.0f);
                            handLayout.handView.animate().alpha(1.0f).setStartDelay(1000L).setDuration(200L)
                                    .setListener(new HandHintListener(handLayout));
                            // Returning here skips the hand handling below, so the overlay buttons
                            // are hidden on this path too.
                            current.overlay.setButtonVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                            return;
                        }
                    }
                    handRow++;
                }
            }
        }
        // Fewer than two empty cells, or no hand view, ends here. If the hint is still pending the
        // hand is kept invisible with alpha 0; otherwise it is removed from layout.
        View handView = handLayout.handView;
        if (handView != null) {
            if (handLayout.showHand) {
                handView.setAlpha(0.0f);
            } else {
                handView.setVisibility(View.GONE);
            }
        }
        // All four overlay buttons hide while the help window is shown.
        current.overlay.setButtonVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    public void OnContactUs(View view) {
        AppLinks.contactUs(this);
    }

    /**
     * Back from the page's own button. An open question list or help window is closed, and only
     * when neither is open does the activity's normal back run.
     */
    public void OnGoBack(View view) {
        if (controller == null) { return; }
        // Both close calls run whichever panel is open, so the page always returns to the grid
        // view.
        if (controller.questionListShown || controller.helpShown) {
            controller.hideQuestionList();
            controller.closeHelp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves the selection one step forward; OnGoToPrevQuestion passes -1 for the previous word.
     */
    public void OnGoToNextQuestion(View view) {
        if (controller != null) { controller.moveSelection(1); }
    }

    public void OnGoToPrevQuestion(View view) {
        if (controller != null) { controller.moveSelection(-1); }
    }

    public void OnOpenSettings(View view) {
        SwSettingsDialog dialog = new SwSettingsDialog();
        // The dialog reports back through this activity, which implements SwSettingsHost.
        dialog.host = this;
        // The tag "SwSettings" is the one onSaveInstanceState looks up to drop the dialog before
        // state is saved.
        dialog.show(getSupportFragmentManager(), "SwSettings");
    }

    /**
     * Reveals one letter of the selected word, then closes the help window. A word that is already
     * revealed only closes the help window.
     */
    public void OnRequestOpenLetter(View view) {
        if (controller == null) { return; }

        int selectedWord = controller.selectedWord;
        CellMaskState progress = controller.progress;
        if (!AnswerChecker.isRevealed(progress, selectedWord)) {
            BoardView keyboard = controller.keyboard;
            keyboard.clearInput();
            InputBuffer typed = keyboard.getInputBuffer();

            CallbackDispatcher helpHolder = controller.helpHolder;
            int letterIndex;
            if (helpHolder != null) {
                // The letter to reveal is the cell chosen in the help window, if the help holder
                // exists; otherwise -1 forces the fallback below.
                letterIndex = ((HelpWindowLayout) helpHolder.target).cellsView.selectedCell;
            } else {
                letterIndex = -1;
            }
            // Falls back to the first letter that is not typed yet
            if (letterIndex < 0 || letterIndex >= typed.length || typed.slots[letterIndex] != null) {
                // The fallback scans the typed slots from 0 and stops at the first empty one.
                for (letterIndex = 0; typed.slots[letterIndex] != null; letterIndex++) {}
            }

            Puzzle puzzle = controller.puzzle;
            // The answer's letter at letterIndex is written to the grid, the typed buffer and the
            // keyboard slot, so all three stay in step.
            String letter = AnswerChecker.letterAt(puzzle.answers[controller.selectedWord], letterIndex);
            PuzzleClue[] clues = puzzle.clues;
            PuzzleClue clue = clues[controller.selectedWord];
            int row = clue.minRow;
            int col = clue.minCol;
            // A word whose cells share one row runs across the columns; otherwise it runs down the
            // rows. For example, minRow 2, minCol 4 and index 2 give cell (2, 6) for a horizontal
            // word.
            if (row == clue.maxRow) {
                col += letterIndex;
            } else {
                row += letterIndex;
            }
            AlvoliaView gridView = controller.gridView;
            gridView.userAnswers[row][col] = letter;
            gridView.markedCells[row][col] = true;
            // Progress addresses cells linearly as row * columns + col. Cell (2, 6) in a 9-column
            // grid is bit 24.
            AnswerChecker.openCell(progress, row * puzzle.columns + col);
            // cursorPos holds one bit per opened letter of the selected word. Index 2 sets the bit
            // of value 4.
            controller.cursorPos |= 1 << letterIndex;
            typed.set(letter, letterIndex);
            keyboard.setSlotTile(letter, letterIndex);

            int wordIndex = controller.selectedWord;
            // When this word's letter choices were narrowed earlier, the keyboard is filtered
            // again so the new cursorPos is counted.
            if ((controller.revealedMask & 1 << wordIndex) != 0) {
                keyboard.filterLetters(puzzle.answers[wordIndex], controller.cursorPos);
            }
            keyboard.refresh();
            gridView.invalidate();

            PuzzleClue openedClue = clues[controller.selectedWord];
            int openedRow = openedClue.minRow;
            int openedCol = openedClue.minCol;
            if (openedRow == openedClue.maxRow) {
                openedCol += letterIndex;
            } else {
                openedRow += letterIndex;
            }
            WordPropagator wordState = controller.wordState;
            // The grid cell of the opened letter is released in the word-state tracker. Its
            // questionMask then feeds the side lists below.
            wordState.releaseCell(openedRow, openedCol);

            TabletSideAdapters sideController = controller.sideController;
            if (sideController != null) {
                long mask = wordState.state.questionMask;
                sideController.horizontalAdapter.setMask(mask);
                sideController.verticalAdapter.setMask(mask);
            }

            boolean solved = wordState.isSolved();
            Handler controllerHandler = controller.handler;
            // A solved grid triggers the full check after 1800 ms. If only this word is now
            // complete, a solve task runs after 2000 ms instead.
            if (solved) {
                controllerHandler.postDelayed(controller.checkRunnable, 1800L);
            } else if (AnswerChecker.isRevealed(progress, controller.selectedWord)) {
                controllerHandler.postDelayed(controller.newSolveTask(), 2000L);
            }
        }
        controller.closeHelp();
    }

    /**
     * Narrows the keyboard's letter choices for the selected word. The word's bit in revealedMask
     * is set, so the narrowing is saved under "l" and applied again by onPuzzleLoaded after a
     * restart.
     */
    public void OnRequestRemoveLetters(View view) {
        if (controller == null) { return; }

        if (!AnswerChecker.isRevealed(controller.progress, controller.selectedWord)) {
            controller.revealedMask |= (1 << controller.selectedWord);
            controller.keyboard.clearInput();
            // applyMask receives cursorPos, so letters already opened by the player are taken into
            // account when the word's choices are narrowed.
            controller.puzzle.applyMask(controller.selectedWord, controller.cursorPos,
                    controller.puzzle.answers[controller.selectedWord]);

            // The final true argument goes with the word's shuffled letter set, the opened-letter
            // mask and the answer when the keys are rebuilt.
            controller.keyboard.updateKeys(controller.puzzle.wordLetters[controller.selectedWord],
                                  controller.cursorPos, controller.puzzle.answers[controller.selectedWord], true);

            controller.keyboard.refresh();
        }
        controller.closeHelp();
    }

    /**
     * Fills in the whole selected word unless it is already revealed, then closes the help window.
     */
    public void OnRequestShowAnswer(View view) {
        if (controller == null) { return; }

        if (!AnswerChecker.isRevealed(controller.progress, controller.selectedWord)) {

            int selectedWord = controller.selectedWord;

            // The word state is updated from the grid's current answers before fillWord writes the
            // remaining letters.
            controller.wordState.propagate(selectedWord, controller.gridView.userAnswers);
            controller.fillWord(controller.selectedWord, controller.cursorPos, true);

            {
                int selectedWord2 = controller.selectedWord;
                int cursorPos = controller.cursorPos;
                PuzzleClue clue = controller.puzzle.clues[selectedWord2];

                // Only cells whose bit is clear in cursorPos are marked, that is, letters the
                // player had not opened before. For example, a horizontal word at columns 4 to 7
                // with cursorPos 0b0010 marks columns 4, 6 and 7.
                if (clue.minRow == clue.maxRow) {
                    for (int k = clue.minCol; k <= clue.maxCol; k++) {
                        if ((cursorPos & (1 << (k - clue.minCol))) == 0) {
                            controller.gridView.markedCells[clue.minRow][k] = true;
                        }
                    }
                } else {
                    for (int k = clue.minRow; k <= clue.maxRow; k++) {
                        if ((cursorPos & (1 << (k - clue.minRow))) == 0) {
                            controller.gridView.markedCells[k][clue.minCol] = true;
                        }
                    }
                }
            }

            controller.keyboard.clearInput();
            controller.keyboard.setText(controller.puzzle.answers[controller.selectedWord]);
            controller.keyboard.refresh();
            controller.gridView.invalidate();

            if (controller.sideController != null) {
                controller.sideController.horizontalAdapter.setMask(
                        controller.wordState.state.questionMask);
                controller.sideController.verticalAdapter.setMask(
                        controller.wordState.state.questionMask);
            }

            // Unlike opening a single letter, this always posts a check, because the word is
            // complete either way: the full check after 1800 ms if the grid is solved, or the word
            // solve task after 2000 ms.
            if (controller.wordState.isSolved()) {
                controller.handler.postDelayed(controller.checkRunnable, 1800);
            } else {
                controller.handler.postDelayed(controller.newSolveTask(), 2000);
            }
        }
        controller.closeHelp();
    }

    /**
     * Switches between the two app themes and rebuilds the activity.
     */
    public void OnToggleDayAndNight(View view) {
        if (controller != null && controller.gridView != null) {
            final ViewTreeObserver obs = controller.gridView.getViewTreeObserver();
            if (obs != null) {
                // The zoom controller is removed from the grid's view tree observer before
                // recreate, so the old grid's layout listener is not left registered.
                ZoomController zoomController = controller.gridView.zoomController;
                if (zoomController != null) {
                    obs.removeOnGlobalLayoutListener(zoomController);
                }
            }
        }

        // The recreated page reads this flag in onPuzzleLoaded, clears it and skips the ad and the
        // open counter, so a theme switch does not count as opening a game.
        ThemeUtils.recentlyChanged = true;

        GameSettings settings = GameSettings.getInstance(this);
        {
            // Theme 2 becomes 1 and any other value becomes 2, and the choice is persisted under
            // APP_THM before recreate applies it.
            final int theme = (settings.appTheme == 2) ? 1 : 2;
            settings.appTheme = theme;
            SharedPreferences.Editor editor = settings.editor;
            editor.putInt("APP_THM", theme);
            editor.apply();
        }
        recreate();
    }

    /**
     * Opens the scrolling list of all clues, or closes it when it is already shown.
     */
    public void ToggleQuestionList(View view) {
        if (controller == null) { return; }
        if (controller.questionListShown) {
            controller.hideQuestionList();
            return;
        }

        if (!controller.questionListShown) {
            controller.questionListShown = true;

            if (controller.toggleButton != null) {
                // The toggle button swaps to its selected image and background while the list is
                // open.
                controller.toggleButton.setImageResource(controller.selectedColorRes);
                controller.toggleButton.setBackgroundResource(controller.wrongColorRes);
            }

            // The first overlay button hides and the other three show while the list covers the
            // grid, keyboard and clue bar.
            controller.overlay.setButtonVisibility(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            controller.gridView.setVisibility(View.INVISIBLE);
            controller.keyboard.setBoardVisibility(View.INVISIBLE);
            controller.questionLayout.setVisibility(View.INVISIBLE);

            if (controller.suggestionList != null) {
                controller.suggestionList.setVisibility(View.VISIBLE);
                controller.suggestionList.getAdapter().notifyDataSetChanged();
                // The list is scrolled so the selected word's row is visible. A negative selection
                // leaves the scroll position as it is.
                if (controller.selectedWord >= 0) {
                    controller.suggestionList.scrollToPosition(controller.selectedWord);
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        // The layout follows the current display proportions, as computed by chooseLayoutId.
        return chooseLayoutId();
    }

    @Override
    public final BaseActivity getHostActivity() {
        return this;
    }

    /**
     * Attaches the key-click sound to the keyboard when the keySound setting is on and removes it
     * otherwise. A single SoundFeedback is created on first use and shared through its static
     * field.
     */
    public final void updateQuestionListener() {
        if (questionView == null) { return; }
        GameSettings settings = GameSettings.getInstance(this);

        if (settings.keySound) {
            BoardView view = questionView;
            if (SoundFeedback.instance == null) {
                SoundFeedback.instance = new SoundFeedback(this);
            }
            view.setListener(SoundFeedback.instance);
        } else {
            questionView.setListener(null);
        }
    }

    public Class getEndPageClass() {
        return GameEndPage.class;
    }

    /**
     * Builds the level once the shared AppState is available. It decodes the clues, sizes the
     * grid, prepares the letter choices, wires the views into a new controller, restores the
     * selection and then handles the first-launch help or the start-of-game interstitial.
     */
    @Override
    public final void onPuzzleLoaded(AppState state) {
        levelToStart = 0;

        // The level index comes from the intent extra "solmevel.levelToStart" and defaults to
        // level 0 when the intent has no extras.
        if (getIntent().getExtras() != null) { levelToStart =
                getIntent().getExtras().getInt("solmevel.levelToStart"); }

        puzzleData = state.levels;
        database = state.database;
        // layoutId is refreshed here so onConfigurationChanged and onSaveInstanceState compare
        // against the layout actually in use.
        layoutId = chooseLayoutId();

        final FontCache fontCache = FontCache.getInstance(this);

        TextView scoreView = findViewById(R.id.sw_category);
        if (scoreView != null) { scoreView.setTypeface(fontCache.regularTypeface); }

        TextView categoryView = findViewById(R.id.sw_demo);
        if (categoryView != null) { categoryView.setTypeface(fontCache.regularTypeface); }

        Button nextButton = findViewById(R.id.sw_goto_next);
        if (nextButton != null) { nextButton.setTypeface(fontCache.boldTypeface); }

        Button prevButton = findViewById(R.id.sw_goto_prev);
        if (prevButton != null) { prevButton.setTypeface(fontCache.boldTypeface); }

        Button settingsButton = findViewById(R.id.sw_settings);
        if (settingsButton != null) { settingsButton.setTypeface(fontCache.boldTypeface); }

        TextView contactLink = findViewById(R.id.sw_contact_us);
        if (contactLink != null) { contactLink.setTypeface(fontCache.boldTypeface);
            // The contact link adds the underline flag to its existing paint flags rather than
            // replacing them.
            contactLink.setPaintFlags(contactLink.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG); }

        // Each clue of a level takes four bytes: direction and question offset, position, answer string id
        PuzzleData data = puzzleData;
        int level = levelToStart;
        CompressedTable table = (CompressedTable) ((CallbackDispatcher) data.store).target;
        int[] offsets = (int[]) table.offsets;
        // The level's records occupy bytes offsets[level] up to offsets[level + 1], so the clue
        // count is the byte span divided by 4. For example, offsets 120 and 160 give 10 clues.
        int start = offsets[level];
        int end = offsets[level + 1];
        final Puzzle puzzle = new Puzzle((end - start) / 4);
        int clueIndex = 0;
        while (true) {
            int direction = 3;
            if (start >= end) {
                break;
            }
            // The first byte's value above its low three bits selects the direction code. Type 0
            // gives 2, 1 gives 1, 2 keeps the default 3, and the listed types map as shown. Any
            // other type, including a negative byte sign-extended by the shift, is logged and
            // falls through into case 1, so it becomes direction 1.
            switch (((byte[]) table.nodes)[start] >>> 3) {
                case 0:
                    direction = 2;
                    break;
                default:
                    Log.e("AssetUtils", "Bad direction type");
                case 1:
                    direction = 1;
                    break;
                case 2:
                    break;
                case 3:
                    direction = 4;
                    break;
                case 4:
                    direction = 5;
                    break;
                case 6:
                    direction = 6;
                    break;
                case 7:
                    direction = 7;
                    break;
                case 8:
                    direction = 8;
                    break;
                case 11:
                    direction = 9;
                    break;
                case 12:
                    direction = 12;
                    break;
                case 13:
                    direction = 13;
                    break;
                case 14:
                    direction = 14;
                    break;
            }
            byte[] bytes = (byte[]) table.nodes;
            // Bits 1 and 2 of the first byte, plus one, give how far after the answer the question
            // string is stored. For example, low bits 101 give (5 >> 1) + 1 = 3.
            int questionOffset = ((7 & bytes[start]) >> 1) + 1;
            byte position = bytes[start + 1];
            // The last two bytes form a little-endian 16-bit string id. For example, 0x10 then
            // 0x02 give 0x0210, which is 528. The question is the string questionOffset entries
            // later.
            int answerId = bytes[start + 2] & 0xff ^ (bytes[start + 3] & 0xff) << 8;
            PuzzleClue[] clues = puzzle.clues;
            PuzzleClue newClue = new PuzzleClue();
            // The position byte packs the question cell's row in its high nibble and its column in
            // the low nibble. For example, 0x35 is row 3, column 5.
            newClue.row = position >>> 4 & 0xf;
            newClue.col = position & 0xf;
            newClue.direction = (byte) direction;
            clues[clueIndex] = newClue;
            puzzle.answers[clueIndex] = ((LookupData) table.strings).stringAt(answerId);
            puzzle.questions[clueIndex] = ((LookupData) table.strings).stringAt(answerId + questionOffset);

            // Cell range of the answer, relative to the question cell
            PuzzleClue clue = puzzle.clues[clueIndex];
            int answerLength = puzzle.answers[clueIndex].length();
            byte clueDirection = clue.direction;
            int col = clue.col;
            int row = clue.row;
            // Each direction code places the answer's cells relative to the question cell; unknown
            // codes leave the range untouched. For example, direction 1 at row 2, column 3 with a
            // 4-letter answer fills row 2, columns 4 to 7, and direction 2 fills column 3, rows 3
            // to 6.
            switch (clueDirection) {
                case 1:
                    clue.minRow = row;
                    clue.maxRow = row;
                    clue.minCol = col + 1;
                    clue.maxCol = col + answerLength;
                    break;
                case 2:
                    clue.minRow = row + 1;
                    clue.maxRow = row + answerLength;
                    clue.minCol = col;
                    clue.maxCol = col;
                    break;
                // Codes 3, 6 and 8 run across the row above the question cell, and codes 4 and 14
                // the row below. Of these, 3 and 4 start in the question's own column, 6 starts
                // one column left and 8 and 14 start one column right.
                case 3:
                    row--;
                    clue.minRow = row;
                    clue.maxRow = row;
                    clue.minCol = col;
                    clue.maxCol = col + answerLength - 1;
                    break;
                case 4:
                    row++;
                    clue.minRow = row;
                    clue.maxRow = row;
                    clue.minCol = col;
                    clue.maxCol = col + answerLength - 1;
                    break;
                // Codes 5, 7 and 12 run down the column to the right, and 9 and 13 the column to
                // the left. 5 and 13 start in the question's row, 7 and 9 one row above, and 12
                // one row below.
                case 5:
                    clue.minRow = row;
                    clue.maxRow = row + answerLength - 1;
                    col++;
                    clue.minCol = col;
                    clue.maxCol = col;
                    break;
                case 6:
                    row--;
                    clue.minRow = row;
                    clue.maxRow = row;
                    clue.minCol = col - 1;
                    clue.maxCol = col + answerLength - 2;
                    break;
                case 7:
                    clue.minRow = row - 1;
                    clue.maxRow = row + answerLength - 2;
                    col++;
                    clue.minCol = col;
                    clue.maxCol = col;
                    break;
                case 8:
                    row--;
                    clue.minRow = row;
                    clue.maxRow = row;
                    clue.minCol = col + 1;
                    clue.maxCol = col + answerLength;
                    break;
                case 9:
                    clue.minRow = row - 1;
                    clue.maxRow = row + answerLength - 2;
                    col--;
                    clue.minCol = col;
                    clue.maxCol = col;
                    break;
                case 12:
                    clue.minRow = row + 1;
                    clue.maxRow = row + answerLength;
                    col++;
                    clue.minCol = col;
                    clue.maxCol = col;
                    break;
                case 13:
                    clue.minRow = row;
                    clue.maxRow = row + answerLength - 1;
                    col--;
                    clue.minCol = col;
                    clue.maxCol = col;
                    break;
                case 14:
                    row++;
                    clue.minRow = row;
                    clue.maxRow = row;
                    clue.minCol = col + 1;
                    clue.maxCol = col + answerLength;
                    break;
                default:
                    break;
            }
            clueIndex++;
            start += 4;
        }

        // The grid size is the largest end column and row over all clues, plus one. A clue ending
        // at column 8 therefore makes the grid at least 9 columns wide.
        puzzle.columns = 0;
        puzzle.rows = 0;
        int clueNumber = 0;
        while (true) {
            PuzzleClue[] allClues = puzzle.clues;
            if (clueNumber >= allClues.length) {
                break;
            }
            puzzle.columns = Math.max(puzzle.columns, allClues[clueNumber].maxCol + 1);
            puzzle.rows = Math.max(puzzle.rows, allClues[clueNumber].maxRow + 1);
            clueNumber++;
        }

        // The letter choices are shuffled with a seed derived from the answers
        String[] answers = puzzle.answers;
        // The seed depends only on the word count and each answer's first character, so a level
        // always gets the same letter shuffle. Character.getNumericValue gives 10 to 35 for Latin
        // letters. For example, answers "AB" and "CD" give 2 * 14969 + 10 = 29948, then 29948 *
        // 14969 + 12 = 448291624.
        long seed = answers.length;
        for (int i = 0; i < answers.length; i++) {
            seed = seed * 14969 + Character.getNumericValue(answers[i].charAt(0));
        }
        Random random = puzzle.random;
        random.setSeed(seed);
        int word = 0;
        while (true) {
            String[][] wordLetters = puzzle.wordLetters;
            if (word >= wordLetters.length) {
                break;
            }
            String[] letters = wordLetters[word];
            String answer = answers[word];
            int next;
            // The answer's letters fill the first slots one character at a time.
            for (int pos = 0; pos < answer.length(); pos = next) {
                next = pos + 1;
                letters[pos] = answer.substring(pos, next);
            }
            // Any slots beyond the answer length are padded with random letters drawn from the
            // 26-entry alphabet.
            for (int pos = answer.length(); pos < letters.length; pos++) {
                letters[pos] = Alphabet.letters[Math.abs(random.nextInt()) % 26];
            }
            int letterCount = letters.length;
            // Each slot from 1 upward swaps with a random earlier slot, so the answer letters and
            // padding are mixed in a fixed order for the seed.
            for (int pos = 1; pos < letterCount; pos++) {
                int other = Math.abs(random.nextInt()) % pos;
                String swap = letters[pos];
                letters[pos] = letters[other];
                letters[other] = swap;
            }
            // Each slot with a positive conflict score gets up to three random swap attempts. A
            // swap is kept only when the two slots' combined score drops below the score before
            // the swap; otherwise it is undone. Picking the same slot wastes an attempt.
            for (int pos = 0; pos < letters.length; pos++) {
                int score = AnswerChecker.conflictScore(pos, letters);
                if (score > 0) {
                    for (int attempt = 0; attempt < 3; attempt++) {
                        int other = random.nextInt(letters.length);
                        if (pos != other) {
                            int before = AnswerChecker.conflictScore(other, letters) + score;
                            String swap = letters[pos];
                            letters[pos] = letters[other];
                            letters[other] = swap;
                            if (before > AnswerChecker.conflictScore(pos, letters)
                                    + AnswerChecker.conflictScore(other, letters)) {
                                break;
                            }
                            String undo = letters[pos];
                            letters[pos] = letters[other];
                            letters[other] = undo;
                        }
                    }
                }
            }
            word++;
        }
        // The order array starts as the identity 0 to n-1 and is then sorted with the puzzle's
        // comparator. Word selection below walks it to find the first unsolved word.
        int orderIndex = 0;
        Integer[] order;
        while (true) {
            order = puzzle.order;
            if (orderIndex >= order.length) {
                break;
            }
            order[orderIndex] = orderIndex;
            orderIndex++;
        }
        Arrays.sort(order, puzzle.orderComparator);

        AlvoliaView gridView = findViewById(R.id.game_grid);
        SelectedQuestionLayout questionLayout = findViewById(R.id.sw_selected_question_layout);

        // With layoutMode 0 the letter board from the layout is used, or one is created, full
        // width, and added to the container when the layout lacks it.
        if (layoutMode == 0) {
            questionView = (BoardView) findViewById(R.id.game_keyboard);
            if (questionView == null) {
                final LetterBoardView letterBoard = new LetterBoardView(this);

                letterBoard.setId(R.id.game_keyboard);
                letterBoard.setVisibility(View.VISIBLE);

                final TypedValue tv = new TypedValue();
                getTheme().resolveAttribute(R.attr.keyboardBackground, tv, true);
                letterBoard.setBackgroundResource(tv.resourceId);

                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                letterBoard.setLayoutParams(params);

                final ViewGroup container = findViewById(R.id.container);
                container.addView(letterBoard);

                questionView = letterBoard;
            }
        } else {
            BoardView keyboard = (BoardView) findViewById(R.id.sw_keyboard);
            if (keyboard == null) {
                // The keypad path creates a hidden KeyPreview and a KeypadView with 0x0 layout
                // parameters when the layout has no sw_keyboard. Both share the keypad's paints,
                // and the dark flag is set under theme mode 2.
                final KeyPreview previewView = new KeyPreview(this);

                previewView.setId(R.id.sw_preview_view);
                previewView.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(0, 0);

                previewView.setLayoutParams(params1);

                final KeypadView kbView = new KeypadView(this);

                kbView.setId(R.id.sw_keyboard);
                kbView.setVisibility(View.VISIBLE);

                final TypedValue tv = new TypedValue();
                getTheme().resolveAttribute(R.attr.keyboardBackground, tv, true);
                kbView.setBackgroundResource(tv.resourceId);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);

                kbView.setLayoutParams(params);
                kbView.previewView = previewView;

                if (ThemeUtils.getThemeMode(getTheme()) == 2) {
                    kbView.darkTheme = true;
                }

                previewView.renderer = kbView.paints;

                final ViewGroup container = findViewById(R.id.container);
                container.addView(kbView);
                container.addView(previewView);

                keyboard = kbView;
            }
            questionView = keyboard;
        }

        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        if (container != null) {
            // Keyboard views added above are appended last in the container. Moving the
            // selected-question layout to the front keeps it drawn over them.
            container.bringChildToFront(container.findViewById(R.id.sw_selected_question_layout));
        }
        // questionView is assigned by this point, so the sound listener attaches to whichever
        // keyboard was chosen.
        updateQuestionListener();

        RecyclerView suggestionList = findViewById(R.id.sw_horizontal_sq_recycler);
        if (suggestionList != null) {
            suggestionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);

            // Dark theme mode 2 swaps the default divider for the dark drawable. A missing
            // drawable stops setup with an exception rather than adding a null divider.
            if (ThemeUtils.getThemeMode(getTheme()) == 2) {
                final Drawable dk = getResources().getDrawable(R.drawable.divider_dark);
                if (dk == null) { throw new IllegalArgumentException("Drawable cannot be null."); }
                divider.setDrawable(dk);
            }
            suggestionList.addItemDecoration(divider);
        }

        ImageButton toggleButton = findViewById(R.id.sw_toggle_question_list);
        CallbackDispatcher helpHolder = new CallbackDispatcher(this);

        // Only the wide layout has the two side clue lists. sideMode is 1 when they exist and 2
        // otherwise.
        if (layoutId == R.layout.game_layout_dark) {
            final TabletSideQuestionLayout horizontalQuestionLayout =
                    findViewById(R.id.sw_horizontal_question_layout);
            final TabletSideQuestionLayout verticalQuestionLayout =
                    findViewById(R.id.sw_vertical_question_layout);

            sideQuestionController = new TabletSideAdapters(this,
                                                            horizontalQuestionLayout,
                                                            verticalQuestionLayout,
                                                            puzzle);
        } else {
            sideQuestionController = (null);
        }
        int sideMode = sideQuestionController != null ? 1 : 2;

        CellMaskState progress = state.gameProgress.getCell(levelToStart);

        // Clears the bits of words that the level does not have
        for (int mask_i = puzzle.answers.length; mask_i < 20; ++mask_i) {
            progress.questionMask &= ~(1 << mask_i);
        }

        Button checkButton = findViewById(R.id.sw_check_button);
        ImageButton showListButton = findViewById(R.id.sw_toggle_question_list);
        Button helpButton = findViewById(R.id.sw_help_button);
        Button answerButton = findViewById(R.id.sw_answer_button);

        final OverlayPanel overlay = new OverlayPanel();

        // The overlay groups the check, list, help and answer buttons so that later calls can set
        // all four visibilities together.
        overlay.checkButton = checkButton;
        overlay.toggleButton = showListButton;
        overlay.helpButton = helpButton;
        overlay.answerButton = answerButton;

        controller = new AlvoliaController(
                this,
                puzzle,
                progress,
                gridView,
                questionView,
                questionLayout,
                suggestionList,
                toggleButton,
                helpHolder,
                overlay,
                sideQuestionController,
                sideMode,
                handler,
                getTheme());

        // Narrowing saved before a restart is applied again for each flagged word that is not yet
        // revealed. It uses the grid's current letter mask for the word instead of cursorPos.
        controller.revealedMask = (savedLetterMask);
        int k = controller.puzzle.answers.length;
        for (int i = 0; i < k; ++i) {
            if ((controller.revealedMask & (1 << i)) != 0 && !AnswerChecker.isRevealed(controller.progress, i)) {
                PuzzleClue clue = controller.puzzle.clues[i];
                controller.puzzle.applyMask(i, controller.gridView.wordLetterMask(clue),
                        controller.puzzle.answers[i]);
            }
        }

        if (sideQuestionController != null) {
            long questionMask = controller.wordState.state.questionMask;
            // The side adapters take the word-state mask here by direct field assignment, while
            // the action handlers go through setMask.
            sideQuestionController.horizontalAdapter.mask = questionMask;
            sideQuestionController.verticalAdapter.mask = questionMask;
        }

        // Selection prefers the index saved in the bundle, then the first word in sorted order
        // whose questionMask bit is clear, and finally order[0] when every word is done.
        if (savedQuestionIndex >= 0 && savedQuestionIndex < controller.puzzle.answers.length) {
            controller.selectWord(savedQuestionIndex, false);
        } else {
            k = controller.puzzle.order.length;
            boolean found = false;

            for (int i = 0; i < k; ++i) {
                int qi = controller.puzzle.order[i];

                if ((controller.progress.questionMask & (1L << qi)) == 0) {
                    controller.selectWord(qi, false);
                    found = true;
                    break;
                }
            }
            if (!found) {
                controller.selectWord(controller.puzzle.order[0], false);
            }
        }

        // On the very first puzzle launch, INI_HELP is persisted and the introductory dialog is
        // shown, and that launch skips the interstitial logic.
        if (!GameSettings.getInstance(this).iniHelp) {
            GameSettings settings = GameSettings.getInstance(this);
            settings.iniHelp = true;
            SharedPreferences.Editor editor = settings.editor;
            editor.putBoolean("INI_HELP", true);
            editor.apply();

            InitialHelpDialog helpDialog = new InitialHelpDialog();
            helpDialog.show(getSupportFragmentManager(), "InitialHelp");
        } else {
            boolean resumed = resumeFromSavedMode;

            // A page recreated by the theme toggle clears the flag and skips the ad and the open
            // counter once.
            if (ThemeUtils.recentlyChanged) {
                ThemeUtils.recentlyChanged = false;
            } else {

                AdManager.attach(this);

                // A game opening is counted unless the activity is restored from a saved state
                if (!resumed) {
                    AdManager adManager = AdManager.instance;
                    if (adManager != null) {
                        adManager.show(this);
                    }

                    GameSettings settingsX = GameSettings.getInstance(this);
                    // The opening counter is stored under GAME_OPEN before the interstitial
                    // schedule is checked.
                    int gameOpenCount = ++settingsX.gameOpen;
                    SharedPreferences.Editor editor = settingsX.editor;
                    editor.putInt("GAME_OPEN", gameOpenCount);
                    editor.apply();

                    // Schedules the next interstitial shown when a game starts
                    StoreHolder store = StoreHolder.getInstance(this);
                    long now = Clock.now();
                    GameSettings storeSettings = store.store;
                    // This uses the same scheme as the help schedule, with the start deadline
                    // clamped to now + 420. When the schedule is due, the threshold becomes
                    // gameOpen + 2. For example, at gameOpen 5 the threshold becomes 7, so three
                    // more openings are needed.
                    int pendingStarts = storeSettings.gameOpen - storeSettings.nextStartAdCount;
                    long nextAdTime = storeSettings.nextAd;
                    long latest = 600L + now;
                    if (nextAdTime > latest) {
                        storeSettings.setNextAd(240 + now);
                    }
                    long adTime = storeSettings.nextAd;
                    if (storeSettings.nextStartAd > latest) {
                        long nextStartAd = storeSettings.nextStartAd = 420 + now;
                        SharedPreferences.Editor storeEditor = storeSettings.editor;
                        storeEditor.putLong("NEXT_START_AD", nextStartAd);
                        storeEditor.apply();
                    }
                    long elapsed = now - Math.max(adTime, storeSettings.nextStartAd);
                    if (pendingStarts > 0 && elapsed > 0L && AdManager.canShow(this)) {
                        StoreHolder adStore = StoreHolder.getInstance(this);
                        long adNow = Clock.now();
                        long nextStartAd = 420 + adNow;
                        GameSettings adSettings = adStore.store;
                        adSettings.nextStartAd = nextStartAd;
                        SharedPreferences.Editor adEditor = adSettings.editor;
                        adEditor.putLong("NEXT_START_AD", nextStartAd);
                        adEditor.apply();
                        adEditor.putInt("NEXT_START_AD_COUNT", adSettings.nextStartAdCount = adSettings.gameOpen + 2);
                        adEditor.apply();
                        adSettings.setNextAd(adNow + 240);
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The system back key behaves like OnGoBack, except that before the controller exists it
        // always falls through to the normal back.
        if (controller != null && (controller.questionListShown || controller.helpShown)) {
            controller.hideQuestionList();
            controller.closeHelp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // When a size change flips the choice between the narrow and wide layouts, the activity
        // may be recreated so the matching layout is inflated.
        int newLayoutId = chooseLayoutId();
        if (layoutId != newLayoutId) {
            AppLinks.recreateIfNeeded(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Keyboard mode and theme are read before super.onCreate, so the layout and theme are
        // known when the base class builds the page.
        layoutMode = GameSettings.getInstance(this).keyboard;
        themeState = ThemeUtils.loadThemeMode(this);
        if (savedInstanceState != null) {
            final int mode = savedInstanceState.getInt("mode");

            if (mode != 0) { resumeFromSavedMode = true; }
            // The restored word index defaults to -1 and the narrowing mask to 0 when the keys are
            // absent.
            savedQuestionIndex = savedInstanceState.getInt("q", -1);
            savedLetterMask = savedInstanceState.getInt("l", 0);
        }
        SplashScreenHelper delegate = splashDelegate;
        // The splash exit listener exists only on API 31 and later and is registered before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= 31) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this, delegate));
        }
        super.onCreate(savedInstanceState);
        // The screen stays on while the puzzle page is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        GlobalApp app = null;
        // An application object of another type leaves app null, so the startup error screen is
        // shown instead of attaching the splash helper.
        try {
            app = (GlobalApp) getApplication();
        } catch (ClassCastException ignored) {}

        if (app == null) {
            StartupErrors.show(1, this);
        } else {
            delegate.attach(this, app);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Progress is written on every pause, which covers leaving the page, rotation and theme
        // recreation.
        AppLinks.refresh();

        saveGameState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLinks.refresh();
        splashDelegate.resume();
        AnalyticsHub.start();
        ThemeUtils.applyThemeMode(themeState, this);

        // On resume the controller's current question index is selected again with the flag true,
        // unlike the false used during setup.
        if (controller != null && controller.questionIndex >= 0) {
            controller.selectWord(controller.questionIndex, true);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        final FragmentManager fm = getSupportFragmentManager();
        // The settings dialog is removed with commitAllowingStateLoss before saving, so it is not
        // restored with the page.
        final Fragment dialogFragment = fm.findFragmentByTag("SwSettings");

        if (dialogFragment != null) {
            final FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(dialogFragment);
            transaction.commitAllowingStateLoss();
        }

        // The mode is 1 for the wide layout and 2 otherwise, never 0. This is what makes onCreate
        // treat any restored bundle as a resumed game.
        outState.putInt("mode", layoutId != R.layout.game_layout_dark
                ? 2
                : 1);

        if (controller != null) {
            // The selected word and narrowing mask are written only once the controller exists, so
            // a page saved before loading restores with the defaults -1 and 0.
            outState.putInt("q", controller.selectedWord);
            outState.putInt("l", controller.revealedMask);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Chooses the narrow layout for portrait or near-square screens, and the wide layout with side
     * clue lists when the space left beside the grid is large enough.
     */
    public final int chooseLayoutId() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Width up to 1.06 times the height always takes the narrow layout.
        if (metrics.widthPixels <= metrics.heightPixels * 1.06f) {
            return R.layout.game_layout_sdark;
        }

        LayoutMetrics lm = LayoutMetrics.getInstance(this);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float density = lm.density;
        // The side width is a clamp of width / 2.5 between 200 dp and 250 dp. The remaining height
        // then subtracts 20 dp, 104 dp and 85% of that side width.
        float sideWidth = Math.min(250.0f * density, Math.max(density * 200.0f, widthPixels / 2.5f));
        int remaining = (int) (heightPixels - (int) (20.0f * density) - 104.0f * lm.density - sideWidth * 0.85f);

        // A positive remaining height smaller than the width falls back to the narrow layout when
        // either half the spare width is under 180 dp or the remaining height is under 110 dp. For
        // example, a 2400x1600 screen at density 2 gives a side width of 500 and 927 remaining;
        // 368 dp and 463 dp both pass, so the wide layout is used.
        if (remaining > 0) {
            int width = metrics.widthPixels;
            if (remaining < width
                    && ((width - remaining) / (2.0f * lm.density) < 180.0f || remaining / lm.density < 110.0f)) {
                return R.layout.game_layout_sdark;
            }
        }
        return R.layout.game_layout_dark;
    }

    /**
     * Does nothing until both the database and the controller exist. fillPart is recomputed from
     * the word count and the masks before the write is queued.
     */
    public final void saveGameState() {
        if (database != null && controller != null) {
            final int k = controller.puzzle.answers.length;
            CellMaskState progress = controller.progress;
            progress.fillPart = CellMaskState.computeFillPart(
                    k,
                    progress.questionMask,
                    progress.lowCellMask,
                    progress.highCellMask);

            // The executor receives a new CellMaskState built from the live progress, not the
            // object the controller keeps changing.
            final CellMaskState copy = new CellMaskState(progress);
            database.queryExecutor.execute(new DispatchTask(database, 10, copy));
        }
    }
}
