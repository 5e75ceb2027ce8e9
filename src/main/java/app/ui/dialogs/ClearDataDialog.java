/*
 * Confirms deleting all player data, with theme-matched styling and a title and message from
 * resources. On the positive button the shared listener resets the saved game statistics and start
 * offset, clears the cached cell progress and restarts the start page in a fresh task; the
 * negative button leads to no listener action.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;

import theme.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class ClearDataDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Kind 0 routes clicks to the ClearDataDialog branch of the listener.
     */
    public final DialogClickListener clickListener = new DialogClickListener(this, 0);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources resources = requireContext().getResources();
        Context context = requireActivity();
        AlertDialog.Builder alertDialog;
        // Mode 2 picks the dark alert style, any other mode the light one.
        if (ThemeUtils.getThemeMode(context.getTheme()) == 2) {
            alertDialog = new AlertDialog.Builder(context, R.style.AlertStyleDark);
        } else {
            alertDialog = new AlertDialog.Builder(context, R.style.AlertStyleLight);
        }
        alertDialog.setTitle(resources.getString(R.string.about_delete_data_title));
        alertDialog.setMessage(resources.getString(R.string.about_delete_data_message));
        alertDialog.setPositiveButton("OK (supprimer)", clickListener);
        alertDialog.setNegativeButton("Annuler", clickListener);
        return alertDialog.create();
    }

    /**
     * Nothing is shown when manager.isStateSaved() is true; the passed tag is replaced by a fixed one.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "AboutDeleteData");
        }
    }
}
