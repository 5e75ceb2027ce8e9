package app.ui.dialogs;

import android.app.Dialog;

import com.google.android.gms.internal.ads.dw;

import dialog.DelegatingDialogFragment;
import dialog.DialogParams;

public class AlvoliaSolvedDialog extends DelegatingDialogFragment {

    public static final int TARGET = 0;
    /**
     * Set this before showing the dialog; both buttons reopen this grid, and the positive one
     * resets it first.
     */
    public int gridId = 0;
    public final DialogClickListener clickListener = new DialogClickListener(this, 4);

    @Override
    public final Dialog P() {
        dw alertDialog = new dw(i());
        alertDialog.k("Grille terminée");
        ((DialogParams) alertDialog.t).message = "Voulez vous remettre la grille à zéro ?";
        alertDialog.i("OK (supprimer)", clickListener);
        alertDialog.h("Annuler", clickListener);
        return alertDialog.a();
    }

    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "AlvoliaSolved");
        }
    }
}
