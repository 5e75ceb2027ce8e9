/*
 * Confirms erasing game progress, using fixed French text and a theme-matched alert style. The
 * positive button leads the shared listener to clear the progress cache held by page, refresh the
 * grid list and reset its saved scroll offset.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.StartPage;

import dialog.DelegatingDialogFragment;

import theme.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class ClearProgressDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Set by the caller before showing; while null, the positive button does nothing.
     */
    public StartPage page = null;
    /**
     * Kind 2 selects this dialog's branch in DialogClickListener.
     */
    public final DialogClickListener clickListener = new DialogClickListener(this, 2);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog;
        // Theme mode 2 selects the dark style.
        if (ThemeUtils.getThemeMode(getContext().getTheme()) == 2) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertStyleDark);
        } else {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertStyleLight);
        }
        alertDialog.setTitle("Supprimer la progression");
        alertDialog.setMessage("Toute votre progression dans le jeu sera effacée et vous retrournerez à la première grille.");
        alertDialog.setPositiveButton("OK (supprimer)", clickListener);
        alertDialog.setNegativeButton("Annuler", clickListener);
        return alertDialog.create();
    }

    /**
     * Nothing is shown when manager.isStateSaved() is true, and the tag is always "ClearProgress".
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "ClearProgress");
        }
    }
}
