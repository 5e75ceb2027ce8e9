package app.ui.dialogs;

import android.app.Dialog;

import com.solmevel.mots_fleches.R;
import com.google.android.gms.internal.ads.dw;

import dialog.DelegatingDialogFragment;
import dialog.DialogParams;

public class RestartInstructionsDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;

    /**
     * The single positive button uses a listener with no action, so pressing it only closes the
     * dialog.
     */
    @Override
    public final Dialog P() {
        dw alertDialog = new dw(i());
        alertDialog.j(R.string.dialog_title_load_error);
        alertDialog.g(R.string.dialog_body_reload_grids_with_instructions);
        SimpleDialogClickListener clickListener = new SimpleDialogClickListener(0);
        DialogParams params = (DialogParams) alertDialog.t;
        // The button text is read through the params' own context.
        params.positiveButtonText = params.context.getText(R.string.dialog_exit);
        ((DialogParams) alertDialog.t).positiveButtonListener = clickListener;
        return alertDialog.a();
    }

    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "RestartInstructions");
        }
    }
}
