/*
 * Shows the dialog_title_load_error title and the reload-instructions message with one exit
 * button. The button's SimpleDialogClickListener with action 0 runs no code, so pressing it only
 * closes the dialog; show skips display once state is saved and always uses the tag
 * "RestartInstructions".
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class RestartInstructionsDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.dialog_title_load_error);
        alertDialog.setMessage(R.string.dialog_body_reload_grids_with_instructions);
        SimpleDialogClickListener clickListener = new SimpleDialogClickListener(0);
        alertDialog.setPositiveButton(R.string.dialog_exit, clickListener);
        return alertDialog.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "RestartInstructions");
        }
    }
}
