/*
 * Shows the orientation settings panel: it inflates the layout, sets fonts from FontCache, wires
 * the close image and the orientation switch to their listeners, and checks the switch from
 * GameSettings.autoRotate. The dialog can be cancelled by a back press or an outside touch.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;

import app.gamestate.GameSettings;
import app.alvolia.FontCache;
import app.ui.ActionClickListener;
import app.about.AboutCheckedListener;
import androidx.fragment.app.FragmentManager;

public class RotationSettingsDialog extends DelegatingDialogFragment {
    public static final int TARGET = 0;
    /**
     * Null until onCreateDialog inflates the layout.
     */
    public View view = null;
    public RotationSettingsListener listener = null;
    public GameSettings settings = null;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Loaded first so the switch can be initialised further down.
        this.settings = GameSettings.getInstance(getContext());
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        this.view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_settings_rot, null);
        alertDialog.setView(this.view);
        if (this.view != null) {
            FontCache fonts = FontCache.getInstance(getContext());

            TextView _textView = (TextView) this.view.findViewById(R.id.rot_settings_orientation_text);
            if (_textView != null) {
                _textView.setTypeface(fonts.regularTypeface);
            }

            TextView _textView2 = (TextView) this.view.findViewById(R.id.rot_settings_orientation_menu_header);
            if (_textView2 != null) {
                _textView2.setTypeface(fonts.boldTypeface);
            }
        }

        View view2 = this.view;

        if (view2 != null) {
            // The close image and the switch are looked up without null checks, so the layout must
            // contain both IDs.
            view2.findViewById(R.id.rot_settings_close_settings_image).setOnClickListener(new ActionClickListener(3, this));

            ((SwitchCompat) this.view.findViewById(R.id.rot_settings_orientation_switch)).setOnCheckedChangeListener(new AboutCheckedListener(1, this));
        }

        View view3 = this.view;
        if (!(view3 == null || this.settings == null)) {
            // The change listener is already attached here, so if this call flips the switch from
            // its layout default, the listener receives that change.
            SwitchCompat orientationSwitch = (SwitchCompat) view3.findViewById(R.id.rot_settings_orientation_switch);
            if (orientationSwitch != null) {
                // The switch shows rotation allowed, the inverse of autoRotate.
                orientationSwitch.setChecked(!this.settings.autoRotate);
            }
        }

        Dialog _dialog = alertDialog.create();
        // Cancelable is set on both the Dialog and the fragment, since DialogFragment applies its
        // own flag to the dialog it shows and the two must agree.
        _dialog.setCancelable(true);
        _dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        return _dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "RotSettings");
        }
    }
}
