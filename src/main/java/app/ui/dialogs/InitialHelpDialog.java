package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.solmevel.mots_fleches.R;
import com.google.android.gms.internal.ads.dw;

import dialog.DelegatingDialogFragment;

import app.ui.ActionClickListener;

public class InitialHelpDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * ActionClickListener kind 2 handles the layout's OK button.
     */
    public final ActionClickListener okListener = new ActionClickListener(2, this);

    /**
     * The dialog has no standard buttons; a missing layout or OK button leaves the view without a
     * click handler.
     */
    @Override
    public final Dialog P() {
        dw alertDialog = new dw(i(), R.style.ThemeDialogHelp);
        View inflate = I().getLayoutInflater().inflate(R.layout.dialog_initial_help, null);
        if (inflate != null) {
            Button button = (Button) inflate.findViewById(R.id.action_button);
            if (button != null) {
                button.setOnClickListener(okListener);
            }
        }
        alertDialog.m(inflate);
        return alertDialog.a();
    }

    /**
     * Nothing is shown when r2.I() is true, and the tag is always "InitialHelp".
     */
    @Override
    public final void S(androidx.fragment.app.I_2 r2, String str) {
        if (!r2.I()) {
            super.S(r2, "InitialHelp");
        }
    }
}
