/*
 * Asks, with fixed French text, whether to reset a finished grid; both buttons go to
 * DialogClickListener, which reopens grid gridId after either choice and resets it only on the
 * positive one.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;


import dialog.DelegatingDialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class AlvoliaSolvedDialog extends DelegatingDialogFragment {

    public static final int TARGET = 0;
    /**
     * Must be set before the dialog is shown; otherwise grid 0 is used.
     */
    public int gridId = 0;
    /**
     * Kind 4 falls to the listener's default branch.
     */
    public final DialogClickListener clickListener = new DialogClickListener(this, 4);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Grille terminée");
        alertDialog.setMessage("Voulez vous remettre la grille à zéro ?");
        alertDialog.setPositiveButton("OK (supprimer)", clickListener);
        alertDialog.setNegativeButton("Annuler", clickListener);
        return alertDialog.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "AlvoliaSolved");
        }
    }
}
