/*
 * Dispatches view clicks for several unrelated screens through one listener class, choosing the
 * action by the mode given at construction and casting target to the type that mode expects. Modes
 * 0, 2, 3 and 4 dismiss a dialog, modes 5 and 6 open another dialog, mode 1 opens a menu link,
 * mode 7 copies text to the clipboard, and any other mode selects a side-question word. A target
 * of the wrong type fails with ClassCastException at click time, not at construction.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;


import com.solmevel.mots_fleches.views.SingleLineQuestionView;

import app.norrelia.AlvoliaController;
import app.gamestate.InterstitialAdapter;
import app.menu.MenuAdapter;
import app.menu.MenuViewHolder;
import app.alvolia.SideQuestionAdapter;
import app.alvolia.SideQuestionViewHolder;
import app.ui.dialogs.ClearStatsDialog;
import app.ui.dialogs.InitialHelpDialog;
import app.ui.dialogs.RestartInstructionsDialog;
import app.ui.dialogs.RotationSettingsDialog;
import app.ui.dialogs.SwSettingsDialog;
import app.ui2.StatsFragment;

import links.AppLinks;

import app.messages.EndMessages;

import dialog.BaseActivity;
import androidx.fragment.app.FragmentActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values outside 0 to 7 fall to the default branch.
     */
    public final int mode;
    /**
     * Receiver of the action; its required type depends on mode, for example AboutDialog for 0 and
     * StatsFragment for 5.
     */
    public final Object target;

    public ActionClickListener(final int mode, final Object target) {
        super();

        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 7:
                final InterstitialAdapter ad = (InterstitialAdapter)this.target;
                // ad.source supplies the Context for the clipboard service and the toast, ad.sink
                // is the copied text, and ad.extra is an optional popup closed afterwards.
                final Context context = ((SingleLineQuestionView)ad.source).getContext();

                final ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clip = ClipData.newPlainText("Mots Fléchés", (String)ad.sink);
                clipboard.setPrimaryClip(clip);

                // The toast appears only on API 32 and lower, since newer Android versions show
                // their own confirmation when the clipboard changes.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(
                        context,
                        "La copie dans le presse-papier a été effectuée",
                        Toast.LENGTH_SHORT
                    ).show();
                }

                final PopupWindow popup = (PopupWindow)ad.extra;
                if (popup != null) {
                    popup.dismiss();
                }

                break;
            case 6:{
                    final FragmentActivity activity = (BaseActivity)this.target;
                    final RestartInstructionsDialog dialog = new RestartInstructionsDialog();
                    dialog.show(activity.getSupportFragmentManager(), "RestartInstructions");
                }
                break;
            case 5:
                final StatsFragment page = (StatsFragment)this.target;
                final FragmentActivity parent = page.getActivity();
                // getActivity() is null once the fragment is detached, and then the click does
                // nothing.
                if (parent != null) {
                    final ClearStatsDialog dialog = new ClearStatsDialog();
                    // The confirmation dialog keeps a reference to the stats page that opened it.
                    dialog.pageRef = page;
                    dialog.show(parent.getSupportFragmentManager(), "ClearStats");
                }
                break;
            case 4: {
                    final SwSettingsDialog dialog = (SwSettingsDialog)this.target;
                    dialog.dismiss();
                }
                break;
            case 3:{
                    final RotationSettingsDialog dialog = (RotationSettingsDialog)this.target;
                    dialog.dismiss();
                }
                break;
            case 2: {
                    final InitialHelpDialog dialog = (InitialHelpDialog)this.target;
                    dialog.dismiss();
                }
                break;
            case 1: {
                    final MenuAdapter adapter = (MenuAdapter)this.target;
                    // The clicked row view must carry its MenuViewHolder as tag; the holder's
                    // position indexes EndMessages.links, so position 2 opens links[2].
                    final MenuViewHolder holder = (MenuViewHolder)view.getTag();
                    final String link = EndMessages.links[holder.getPosition()];
                    AppLinks.openUrl(adapter.context, link);
                }
                break;
            case 0: {
                    final AboutDialog dialog = (AboutDialog)this.target;
                    // Also reached from AboutDialog.onPause() with a null view, which this branch never
                    // reads.
                    dialog.offline = true;
                    dialog.dismiss();
                }
                break;

            default:
                final SideQuestionAdapter cc = (SideQuestionAdapter)this.target;
                // Nothing happens until the adapter has both arrays; the row position maps through
                // wordIndices, so position 3 with wordIndices {5, 8, 1, 12} selects word 12.
                if (cc.sideAdapters != null && cc.wordIndices != null) {
                    final SideQuestionViewHolder holder = (SideQuestionViewHolder)view.getTag();
                    final int wordIndex = cc.wordIndices[holder.getPosition()];
                    final AlvoliaController sc = cc.sideAdapters.selectionState;
                    if (sc != null) {
                        sc.selectWord(wordIndex, false);
                    }
                }
                break;
        }
    }
}
