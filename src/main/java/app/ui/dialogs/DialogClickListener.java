/*
 * Handles button clicks for five confirmation dialogs, choosing the behaviour by the kind passed
 * at construction: 0 clears all data, 1 is a contact request, 2 clears progress, 3 clears
 * statistics, and any other value resets a finished grid. Each branch casts the stored dialog to
 * its own class. Every branch except the finished-grid one acts only on the positive button, and
 * each stops quietly at the first null in the chain of activity, application, cache or view it
 * needs. The branches write through GameSettings, the progress cache and the game-state database,
 * and some end by starting or reopening an activity.
 */
package app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.GlobalApp;
import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.StartPage;
import com.solmevel.mots_fleches.database.GameStateDatabase;

import app.gamestate.CellStateCache;
import app.gamestate.CellMaskState;
import app.gamestate.GameSettings;
import links.AppLinks;
import app.ui2.GridFragment;
import app.ui2.StatsFragment;

import dialog.BaseActivity;
import dialog.DelegatingDialogFragment;
import dialog.DispatchTask;
import androidx.fragment.app.FragmentActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DelegatingDialogFragment dialog;
    /**
     * Must match the dialog's class: for example, kind 2 with a ClearDataDialog would throw
     * ClassCastException on the first click.
     */
    public final int kind;

    public DialogClickListener(DelegatingDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        final DelegatingDialogFragment dialog = this.dialog;
        switch (i2) {
            case 0:
                ClearDataDialog clearDataDialog = (ClearDataDialog) dialog;
                // The second argument is the pressed button; anything other than BUTTON_POSITIVE
                // ends this branch with no change.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    final BaseActivity activity = (BaseActivity) clearDataDialog.getActivity();
                    if (activity != null) {
                        GlobalApp globalApp = null;
                        try {
                            // An application that is not a GlobalApp is caught and treated like a
                            // missing one, so nothing is reset.
                            globalApp = (GlobalApp) activity.getApplication();
                        } catch (ClassCastException unused) {
                        }
                        if (globalApp != null) {
                            CellStateCache cellStateCache = globalApp.appState.gameProgress;
                            if (cellStateCache != null) {
                                GameSettings globalDefaultSettings = GameSettings.getInstance(activity);
                                // These four values match the reset in the statistics branch;
                                // saveGameStats stores them before the offset and cache are
                                // cleared.
                                globalDefaultSettings.totalGames = 0;
                                globalDefaultSettings.bestGame = -1.0f;
                                globalDefaultSettings.worstGame = -1.0f;
                                globalDefaultSettings.sumGames = 0.0f;
                                globalDefaultSettings.saveGameStats();
                                globalDefaultSettings.setStartOffset(0, 0);
                                cellStateCache.clear();
                                // CLEAR_TOP with SINGLE_TOP reuses a running start page rather
                                // than stacking a new one on top.
                                Intent intent = new Intent(activity.getBaseContext(), StartPage.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The start page becomes the only activity in a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Only a positive click with a live context opens the contact action.
                AboutOtherRequestDialog aboutOtherRequestDialog = (AboutOtherRequestDialog) dialog;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    final Context context = aboutOtherRequestDialog.getContext();
                    if (context != null) {
                        AppLinks.contactUs(context);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ClearProgressDialog clearProgressDialog = (ClearProgressDialog) dialog;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Progress must be loaded on the start page; with no page or no cache, nothing
                    // is cleared.
                    StartPage startPage = clearProgressDialog.page;
                    if (startPage != null) {
                        CellStateCache cellStateCache2 = startPage.gameProgress;
                        if (cellStateCache2 != null) {
                            // Each UI step below is skipped when its object is missing, but the
                            // cache clear further down still runs whenever the progress cache
                            // exists.
                            GridFragment gridFragment = startPage.pagerAdapter.gridFragment;
                            if (gridFragment != null) {
                                RecyclerView.Adapter adapter = gridFragment.adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    View view = gridFragment.getView();
                                    if (view != null) {
                                        RecyclerView recyclerView = view.findViewById(R.id.start_page_recycler_view);
                                        if (recyclerView != null) {
                                            GameSettings globalDefaultSettings2 = GameSettings.getInstance(gridFragment.getActivity());
                                            globalDefaultSettings2.setStartOffset(0, 0);
                                            // The settings are read again after the reset, so the
                                            // scroll uses whatever setStartOffset stored.
                                            GameSettings saved = GameSettings.getInstance(gridFragment.getActivity());
                                            // -1234567 marks that no scroll position is saved.
                                            if (saved.startOffsetIndex != -1234567) {
                                                // The cast assumes the recycler uses a
                                                // GridLayoutManager; any other manager type would
                                                // throw here.
                                                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                                                layoutManager.scrollToPositionWithOffset(saved.startOffsetIndex, saved.startOffsetTop);
                                            }
                                        }
                                    }
                                }
                            }
                            cellStateCache2.clear();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ClearStatsDialog clearStatsDialog = (ClearStatsDialog) dialog;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // With no StatsFragment attached to the dialog, the click leaves statistics
                    // untouched.
                    StatsFragment statsFragment = clearStatsDialog.pageRef;
                    if (statsFragment != null) {
                        GameSettings globalDefaultSettings3 = GameSettings.getInstance(statsFragment.getContext());
                        globalDefaultSettings3.totalGames = 0;
                        globalDefaultSettings3.bestGame = -1.0f;
                        globalDefaultSettings3.worstGame = -1.0f;
                        globalDefaultSettings3.sumGames = 0.0f;
                        globalDefaultSettings3.saveGameStats();
                        // When rootView is null the reset is still saved, but the screen is not
                        // rebound.
                        View utils = statsFragment.rootView;
                        if (utils != null) {
                            statsFragment.bindStats(utils);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Default covers kind 4 and every other value. Unlike the other branches, the
                // negative button also acts here, reopening the grid without resetting it.
                AlvoliaSolvedDialog alvoliaSolvedDialog = (AlvoliaSolvedDialog) dialog;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The cast assumes the host is a StartPage; both the reset and the reopen need
                    // its progress cache, database and openLevel.
                    StartPage startPage2 = (StartPage) alvoliaSolvedDialog.getActivity();
                    if (startPage2 != null) {
                        CellStateCache cellStateCache3 = startPage2.gameProgress;
                        GameStateDatabase gameStateDatabase = startPage2.database;
                        if (cellStateCache3 != null && gameStateDatabase != null) {
                            // Clears this grid's in-memory record to all zeros: the three masks
                            // and fillPart.
                            CellMaskState c = cellStateCache3.getCell(alvoliaSolvedDialog.gridId);
                            c.questionMask = 0L;
                            c.lowCellMask = 0L;
                            c.highCellMask = 0L;
                            c.fillPart = 0;
                            // The write is handed to the database's queryExecutor as a
                            // DispatchTask carrying a new CellMaskState built from the cleared
                            // cell.
                            gameStateDatabase.queryExecutor.execute(new DispatchTask(gameStateDatabase, 10, new CellMaskState(cellStateCache3.getCell(alvoliaSolvedDialog.gridId))));
                        }
                    }
                    // Reopening runs even when the reset above was skipped for a missing cache or
                    // database.
                    FragmentActivity solvedActivity = alvoliaSolvedDialog.getActivity();
                    if (solvedActivity != null) {
                        ((StartPage) solvedActivity).openLevel(alvoliaSolvedDialog.gridId);
                        return;
                    }
                    return;
                }
                FragmentActivity cancelActivity = alvoliaSolvedDialog.getActivity();
                if (cancelActivity != null) {
                    ((StartPage) cancelActivity).openLevel(alvoliaSolvedDialog.gridId);
                    return;
                }
                return;

        }

    }
}
