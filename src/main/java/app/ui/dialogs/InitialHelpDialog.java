/*
 * Shows the dialog_initial_help layout in a dialog styled ThemeDialogHelp, with no alert buttons;
 * the layout's action button is the only control, wired to an ActionClickListener with code 2.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;

import app.ui.ActionClickListener;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class InitialHelpDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Created once per fragment instance and reused if the dialog is rebuilt.
     */
    public final ActionClickListener okListener = new ActionClickListener(2, this);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.ThemeDialogHelp);
        // Inflated with no parent because AlertDialog.Builder.setView places it, so layout
        // parameters on the layout's root are not applied.
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_initial_help, null);
        if (inflate != null) {
            Button button = inflate.findViewById(R.id.action_button);
            if (button != null) {
                button.setOnClickListener(okListener);
            }
        }
        alertDialog.setView(inflate);
        return alertDialog.create();
    }

    /**
     * Nothing is shown when manager.isStateSaved() is true, and the tag is always "InitialHelp".
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "InitialHelp");
        }
    }
}
