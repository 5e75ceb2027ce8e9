/*
 * Shows keyboard and key sound settings and writes them back when the dialog goes away.
 * onCreateDialog inflates the layout, sets fonts on the listed text views, headers and radio
 * buttons, and checks the radio and switch from GameSettings. onDismiss reads the same two
 * controls and saves any value that changed. It then tells the host page to recreate itself when
 * its layout mode no longer matches the keyboard, or otherwise to refresh its question listener.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.AlvoliaPage;
import com.solmevel.mots_fleches.views.AlvoliaView;

import dialog.DelegatingDialogFragment;

import app.gamestate.GameSettings;
import app.alvolia.FontCache;
import app.ui.ActionClickListener;
import app.norrelia.AlvoliaController;
import theme.ThemeUtils;
import app.zoom.ZoomController;
import androidx.fragment.app.FragmentManager;

public class SwSettingsDialog extends DelegatingDialogFragment {

    /**
     * Views that get the regular typeface; missing IDs are skipped.
     */
    public static final int[] TEXT_IDS = {R.id.sw_settings_vibration_text, R.id.sw_settings_audio_text};
    /**
     * Both radio buttons get the bold typeface; the checked one also decides the saved keyboard
     * value.
     */
    public static final int[] RADIO_IDS = {R.id.sw_settings_radio_std, R.id.sw_settings_radio_xwords3};
    /**
     * Header views that get the bold typeface.
     */
    public static final int[] HEADER_IDS = {R.id.sw_settings_title_text};

    /**
     * Set by the caller; when null, settings are still saved on dismiss but no page is updated.
     */
    public SwSettingsHost host = null;
    /**
     * Kept for onDismiss, which reads the controls' final states from it; while null, nothing is
     * saved.
     */
    public View view = null;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        this.view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_settings_sw, null);
        alertDialog.setView(this.view);
        if (this.view != null) {
            FontCache fonts = FontCache.getInstance(getContext());
            for (int id : TEXT_IDS) {
                TextView textView = (TextView) this.view.findViewById(id);
                if (textView != null) {
                    textView.setTypeface(fonts.regularTypeface);
                }
            }
            for (int id : HEADER_IDS) {
                TextView textView2 = (TextView) this.view.findViewById(id);
                if (textView2 != null) {
                    textView2.setTypeface(fonts.boldTypeface);
                }
            }
            for (int id : RADIO_IDS) {
                RadioButton radioButton = (RadioButton) this.view.findViewById(id);
                if (radioButton != null) {
                    radioButton.setTypeface(fonts.boldTypeface);
                }
            }
        }
        View view = this.view;
        if (view != null) {
            // The close image is looked up without a null check, so the layout must contain it;
            // ActionClickListener code 4 handles the click.
            view.findViewById(R.id.sw_settings_close_settings_image).setOnClickListener(new ActionClickListener(4, this));
        }
        View view2 = this.view;
        if (view2 != null) {
            GameSettings settings = GameSettings.getInstance(getContext());
            RadioGroup radioGroup = (RadioGroup) view2.findViewById(R.id.sw_settings_radio_menu);
            if (radioGroup != null) {
                // keyboard 1 maps to the xwords3 radio and any other value to the standard
                // one.
                radioGroup.check(settings.keyboard == 1 ? R.id.sw_settings_radio_xwords3 : R.id.sw_settings_radio_std);
            }
            SwitchCompat switchCompat = (SwitchCompat) this.view.findViewById(R.id.sw_settings_vibration_switch);
            if (switchCompat != null) {
                // The vibration switch shows and edits keySound.
                switchCompat.setChecked(settings.keySound);
            }
        }
        Dialog dialog = alertDialog.create();
        // Cancelable is set on both the dialog and the fragment, since DialogFragment applies its
        // own flag to its dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        return dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, "SwSettings");
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The base dismissal runs first; the settings below are then read and saved from the
        // still-held view.
        super.onDismiss(dialogInterface);
        if (this.view != null) {
            GameSettings settings = GameSettings.getInstance(getContext());
            RadioGroup radioGroup = (RadioGroup) this.view.findViewById(R.id.sw_settings_radio_menu);
            if (radioGroup != null) {
                // Inverse of the mapping used when opening: xwords3 gives 1, anything else gives
                // 0. For example, a stored keyboard of 2 shows the standard radio, reads back as 0
                // here, and is saved as 0 even if the user touched nothing.
                int n = radioGroup.getCheckedRadioButtonId() == R.id.sw_settings_radio_xwords3 ? 1 : 0;
                if (n != settings.keyboard) {
                    settings.keyboard = n;
                    // Each changed value is written under its own key and applied right away, so
                    // an unchanged setting causes no write.
                    settings.editor.putInt("KEYBRD", n);
                    settings.editor.apply();
                }
            }
            SwitchCompat vib = (SwitchCompat) this.view.findViewById(R.id.sw_settings_vibration_switch);
            if (vib != null) {
                boolean b = vib.isChecked();
                if (b != settings.keySound) {
                    settings.keySound = b;
                    settings.editor.putBoolean("KEY_SND", b);
                    settings.editor.apply();
                }
            }

            SwSettingsHost host2 = this.host;
            if (host2 != null) {
                // The host must be a AlvoliaPage; any other host makes this cast fail.
                AlvoliaPage alvoliaPage = (AlvoliaPage) host2;
                // A keyboard change needs the page to be rebuilt.
                if (alvoliaPage.layoutMode != settings.keyboard) {
                    AlvoliaController controller = alvoliaPage.controller;
                    if (controller != null) {
                        AlvoliaView alvoliaView = controller.gridView;
                        if (alvoliaView != null) {
                            // Before recreating, the grid view's ZoomController is removed from
                            // global layout callbacks when the controller, grid view, observer and
                            // zoom controller all exist.
                            ViewTreeObserver viewTreeObserver = alvoliaView.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                ZoomController layoutListener = alvoliaView.zoomController;
                                if (layoutListener != null) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                                }
                            }
                        }
                    }
                    ThemeUtils.recentlyChanged = true;
                    alvoliaPage.recreate();
                    return;
                }
                // Reached when the keyboard still matches the page's layout mode, including when
                // only the sound switch changed.
                alvoliaPage.updateQuestionListener();
            }
        }
    }
}
