/*
 * Shows a confirmation dialog whose title, body and two button labels come from string resources,
 * styled dark or light to match the current theme. Both buttons share one DialogClickListener;
 * only the positive button does anything, opening the contact action through AppLinks.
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

public class AboutOtherRequestDialog
        extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Kind 1 makes the shared listener take its AboutOtherRequestDialog branch; any other kind
     * would cast this dialog to a different class.
     */
    public final DialogClickListener clickListener = new DialogClickListener(this, 1);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources resources = requireContext().getResources();
        Context context = requireActivity();
        AlertDialog.Builder alertDialog;
        // Theme mode 2 selects the dark fullscreen style; every other mode gets the light one.
        if (ThemeUtils.getThemeMode(context.getTheme()) == 2) {
            alertDialog = new AlertDialog.Builder(context, R.style.FullscreenThemeDark);
        } else {
            alertDialog = new AlertDialog.Builder(context, R.style.FullscreenThemeLight);
        }
        alertDialog.setTitle(resources.getString(R.string.about_other_request_title));
        String body = resources.getString(R.string.about_other_request_body);
        alertDialog.setMessage(body);
        alertDialog.setPositiveButton(resources.getString(R.string.about_other_request_ok), clickListener);
        alertDialog.setNegativeButton(resources.getString(R.string.about_other_request_cancel), clickListener);
        return alertDialog.create();
    }

    /**
     * Nothing is shown when manager.isStateSaved() is true, and the tag is always "AboutOtherReq".
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "AboutOtherReq");
        }
    }
}
