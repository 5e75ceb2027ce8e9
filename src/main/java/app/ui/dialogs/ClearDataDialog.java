package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.solmevel.mots_fleches.R;
import com.google.android.gms.internal.ads.dw;

import dialog.DelegatingDialogFragment;
import dialog.DialogParams;

import theme.ThemeUtils;

/**
 * Confirms wiping stats, scroll position and cached grid state; its buttons go to
 * DialogClickListener kind 0.
 */
public class ClearDataDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    public final DialogClickListener clickListener = new DialogClickListener(this, 0);

    @Override
    public final Dialog P() {
        Resources resources = J().getResources();
        Context context = I();
        dw alertDialog;
        // Theme type 2 selects the dark style; any other value selects the light one.
        if (ThemeUtils.getThemeMode(context.getTheme()) == 2) {
            alertDialog = new dw(context, R.style.AlertStyleDark);
        } else {
            alertDialog = new dw(context, R.style.AlertStyleLight);
        }
        alertDialog.k(resources.getString(R.string.about_delete_data_title));
        ((DialogParams) alertDialog.t).message = resources.getString(R.string.about_delete_data_message);
        alertDialog.i("OK (supprimer)", clickListener);
        alertDialog.h("Annuler", clickListener);
        return alertDialog.a();
    }

    /**
     * Nothing is shown when r2.I() is true; the passed tag is replaced by a fixed one.
     */
    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "AboutDeleteData");
        }
    }
}
