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
 * Its buttons go to DialogClickListener kind 1, where only the positive button opens the link.
 */
public class AboutOtherRequestDialog
        extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    public final DialogClickListener clickListener = new DialogClickListener(this, 1);

    @Override
    public final Dialog P() {
        Resources resources = J().getResources();
        Context context = I();
        dw alertDialog;
        // Unlike the other confirmations, this dialog uses the fullscreen styles; theme type 2
        // picks dark.
        if (ThemeUtils.getThemeMode(context.getTheme()) == 2) {
            alertDialog = new dw(context, R.style.FullscreenThemeDark);
        } else {
            alertDialog = new dw(context, R.style.FullscreenThemeLight);
        }
        alertDialog.k(resources.getString(R.string.about_other_request_title));
        String body = resources.getString(R.string.about_other_request_body);
        ((DialogParams) alertDialog.t).message = body;
        alertDialog.i(resources.getString(R.string.about_other_request_ok), clickListener);
        alertDialog.h(resources.getString(R.string.about_other_request_cancel), clickListener);
        return alertDialog.a();
    }

    /**
     * Nothing is shown when r2.I() is true, and the tag is always "AboutOtherReq".
     */
    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "AboutOtherReq");
        }
    }
}
