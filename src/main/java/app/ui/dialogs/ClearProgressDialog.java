package app.ui.dialogs;

import android.app.Dialog;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.StartPage;
import com.google.android.gms.internal.ads.dw;

import dialog.DelegatingDialogFragment;
import dialog.DialogParams;

import theme.ThemeUtils;

/**
 * Confirms a progress wipe through DialogClickListener kind 2.
 */
public class ClearProgressDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Must be set before the dialog is shown, or confirming clears nothing.
     */
    public StartPage page = null;
    public final DialogClickListener clickListener = new DialogClickListener(this, 2);

    @Override
    public final Dialog P() {
        dw alertDialog;
        if (ThemeUtils.getThemeMode(k().getTheme()) == 2) {
            alertDialog = new dw(i(), R.style.AlertStyleDark);
        } else {
            alertDialog = new dw(i(), R.style.AlertStyleLight);
        }
        alertDialog.k("Supprimer la progression");
        ((DialogParams) alertDialog.t).message = "Toute votre progression dans le jeu sera effacée et vous retrournerez à la première grille.";
        alertDialog.i("OK (supprimer)", clickListener);
        alertDialog.h("Annuler", clickListener);
        return alertDialog.a();
    }

    /**
     * Nothing is shown when r2.I() is true, and the tag is always "ClearProgress".
     */
    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "ClearProgress");
        }
    }
}
