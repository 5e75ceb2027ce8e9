package app.ui.dialogs;

import android.app.Dialog;

import com.solmevel.mots_fleches.R;
import com.google.android.gms.internal.ads.dw;

import dialog.DelegatingDialogFragment;
import dialog.DialogParams;

import app.ui2.StatsFragment;
import theme.ThemeUtils;

/**
 * Resets stats only through DialogClickListener kind 3; solved grids are kept, as the message
 * says.
 */
public class ClearStatsDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * If this is left null, confirming resets nothing.
     */
    public StatsFragment pageRef = null;
    public final DialogClickListener clickListener = new DialogClickListener(this, 3);

    @Override
    public final Dialog P() {
        dw alertDialog;
        if (ThemeUtils.getThemeMode(k().getTheme()) == 2) {
            alertDialog = new dw(i(), R.style.AlertStyleDark);
        } else {
            alertDialog = new dw(i(), R.style.AlertStyleLight);
        }
        alertDialog.k("Réinitialiser les statistiques ?");
        ((DialogParams) alertDialog.t).message = "Les statistiques seront perdues. Votre progression (grilles résolues) sera conservée.";
        alertDialog.i("Réinitialiser", clickListener);
        alertDialog.h("Annuler", clickListener);
        return alertDialog.a();
    }

    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "ClearStats");
        }
    }
}
