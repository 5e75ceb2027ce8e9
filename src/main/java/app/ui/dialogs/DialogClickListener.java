package app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.p_2;
import androidx.fragment.app.t_2;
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
import app.links.AppLinks;
import app.ui2.GridFragment;
import app.ui2.StatsFragment;
import app.widget.RecyclerAdapter;

import dialog.CompatActivity;
import dialog.DelegatingDialogFragment;
import dialog.DispatchTask;

/**
 * One listener serves several dialogs; kind 0 clears data, 1 opens the link, 2 clears progress, 3
 * clears stats, any other value handles a solved grid.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DelegatingDialogFragment dialog;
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
                // -1 is the positive button; any other button does nothing for this dialog.
                if (i == -1) {
                    p_2 fragment = clearDataDialog;
                    final CompatActivity activity = (CompatActivity) fragment.i();
                    if (activity != null) {
                        GlobalApp globalApp = null;
                        // An application that is not a GlobalApp leaves nothing cleared.
                        try {
                            globalApp = (GlobalApp) activity.getApplication();
                        } catch (ClassCastException unused) {
                        }
                        if (globalApp != null) {
                            CellStateCache cellStateCache = globalApp.appState.stateCache;
                            if (cellStateCache != null) {
                                GameSettings globalDefaultSettings = GameSettings.get(activity);
                                // -1 times mean no time recorded yet; counts and totals go back to
                                // zero.
                                globalDefaultSettings.solvedCount = 0;
                                globalDefaultSettings.bestTime = -1.0f;
                                globalDefaultSettings.averageTime = -1.0f;
                                globalDefaultSettings.totalTime = 0.0f;
                                globalDefaultSettings.saveStats();
                                // The scroll position is reset before the cache is cleared and the
                                // start page is reopened.
                                globalDefaultSettings.setScrollPosition(0, 0);
                                cellStateCache.clear();
                                Intent intent = new Intent(activity.getBaseContext(), StartPage.class);
                                // 603979776 is FLAG_ACTIVITY_CLEAR_TOP plus
                                // FLAG_ACTIVITY_SINGLE_TOP.
                                intent.setFlags(603979776);
                                // 268468224 adds FLAG_ACTIVITY_NEW_TASK plus
                                // FLAG_ACTIVITY_CLEAR_TASK, so the start page becomes the only
                                // activity in a new task.
                                intent.addFlags(268468224);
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
                AboutOtherRequestDialog aboutOtherRequestDialog = (AboutOtherRequestDialog) dialog;
                if (i == -1) {
                    p_2 fragment = aboutOtherRequestDialog;
                    final Context context = fragment.k();
                    if (context != null) {
                        AppLinks.openLink(context);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ClearProgressDialog clearProgressDialog = (ClearProgressDialog) dialog;
                if (i == -1) {
                    StartPage startPage = clearProgressDialog.page;
                    if (startPage != null) {
                        CellStateCache cellStateCache2 = startPage.stateCache;
                        if (cellStateCache2 != null) {
                            GridFragment gridFragment = startPage.pages.gridFragment;
                            if (gridFragment != null) {
                                RecyclerAdapter adapter = gridFragment.adapter;
                                if (adapter != null) {
                                    // The grid list is redrawn, and its scroll reset, only when
                                    // the fragment, adapter and views all exist.
                                    adapter.observable.notifyChanged();
                                    View view = gridFragment.W;
                                    if (view != null) {
                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.grid_recycler);
                                        if (recyclerView != null) {
                                            GameSettings globalDefaultSettings2 = GameSettings.get(gridFragment.i());
                                            globalDefaultSettings2.setScrollPosition(0, 0);
                                            // Settings are read again after the reset, so the
                                            // saved position is the one just written.
                                            GameSettings saved = GameSettings.get(gridFragment.i());
                                            // -1234567 marks that no scroll position is saved.
                                            if (saved.scrollPosition != -1234567) {
                                                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                                                layoutManager.x = saved.scrollPosition;
                                                layoutManager.y = saved.scrollOffset;
                                                LinearLayoutManager.SavedState pendingState = layoutManager.z;
                                                if (pendingState != null) {
                                                    pendingState.r = -1;
                                                }
                                                layoutManager.h0();
                                            }
                                        }
                                    }
                                }
                            }
                            // Clearing the cache does not depend on the grid view steps above; it
                            // runs whenever the page has a cache.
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
                if (i == -1) {
                    StatsFragment statsFragment = clearStatsDialog.pageRef;
                    if (statsFragment != null) {
                        GameSettings globalDefaultSettings3 = GameSettings.get(statsFragment.k());
                        // Same stats reset as clearing data, but scroll position and grid progress
                        // stay untouched.
                        globalDefaultSettings3.solvedCount = 0;
                        globalDefaultSettings3.bestTime = -1.0f;
                        globalDefaultSettings3.averageTime = -1.0f;
                        globalDefaultSettings3.totalTime = 0.0f;
                        globalDefaultSettings3.saveStats();
                        // The on-screen stats refresh only when the fragment still has its root
                        // view.
                        View utils = statsFragment.rootView;
                        if (utils != null) {
                            statsFragment.updateStats(utils);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any kind other than 0 to 3 is treated as a solved-grid dialog.
                AlvoliaSolvedDialog alvoliaSolvedDialog = (AlvoliaSolvedDialog) dialog;
                if (i == -1) {
                    StartPage startPage2 = (StartPage) alvoliaSolvedDialog.i();
                    if (startPage2 != null) {
                        CellStateCache cellStateCache3 = startPage2.stateCache;
                        GameStateDatabase gameStateDatabase = startPage2.database;
                        if (cellStateCache3 != null && gameStateDatabase != null) {
                            // The cached state is zeroed first, then a CellMaskState built from it
                            // is passed to the database executor for the write.
                            CellMaskState c = cellStateCache3.getState(alvoliaSolvedDialog.gridId);
                            c.cellMaskLow = 0L;
                            c.cellMaskMid = 0L;
                            c.cellMaskHigh = 0L;
                            c.counter = 0;
                            gameStateDatabase.k.execute(new DispatchTask(gameStateDatabase, 10, new CellMaskState(cellStateCache3.getState(alvoliaSolvedDialog.gridId))));
                        }
                    }
                    // The grid is reopened even when no cache or database was available, in which
                    // case it is opened without a reset.
                    t_2 solvedActivity = alvoliaSolvedDialog.i();
                    if (solvedActivity != null) {
                        ((StartPage) solvedActivity).openGrid(alvoliaSolvedDialog.gridId);
                        return;
                    }
                    return;
                }
                // Cancelling reopens the same grid with its progress left as is.
                t_2 cancelActivity = alvoliaSolvedDialog.i();
                if (cancelActivity != null) {
                    ((StartPage) cancelActivity).openGrid(alvoliaSolvedDialog.gridId);
                    return;
                }
                return;

        }

    }
}
