/*
 * Confirms resetting statistics while keeping solved grids. On the positive button the shared
 * listener zeroes the stored totals in GameSettings and, if pageRef's view exists, rebinds it so
 * the new values show.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;

import app.ui2.StatsFragment;
import theme.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class ClearStatsDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Must point at the StatsFragment being shown; if null, the positive button changes nothing.
     */
    public StatsFragment pageRef = null;
    /**
     * Kind 3 selects the stats branch of the listener.
     */
    public final DialogClickListener clickListener = new DialogClickListener(this, 3);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog;
        if (ThemeUtils.getThemeMode(getContext().getTheme()) == 2) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertStyleDark);
        } else {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertStyleLight);
        }
        alertDialog.setTitle("Réinitialiser les statistiques ?");
        alertDialog.setMessage("Les statistiques seront perdues. Votre progression (grilles résolues) sera conservée.");
        alertDialog.setPositiveButton("Réinitialiser", clickListener);
        alertDialog.setNegativeButton("Annuler", clickListener);
        return alertDialog.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Skipped once the manager has saved state; the caller's tag is ignored in favour of
        // "ClearStats".
        if (!manager.isStateSaved()) {
            super.show(manager, "ClearStats");
        }
    }
}
