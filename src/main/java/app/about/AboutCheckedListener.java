/*
 * Reacts to switch changes on the about page and in the rotation settings dialog, picked by index.
 * target is the AboutPageV2Layout for index 0 and the RotationSettingsDialog for any other index.
 * Each branch writes the new value into the GameSettings object and its SharedPreferences editor.
 * A value equal to the stored one is not written.
 */
package app.about;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import app.gamestate.GameSettings;
import app.ui.dialogs.RotationSettingsDialog;

import com.solmevel.mots_fleches.StartPage;
import com.solmevel.mots_fleches.about_settings.AboutPageV2Layout;

public final class AboutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final Object target;

    public AboutCheckedListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (index) {
            case 0:
                // Index 0 stores the personalized-ads choice under "PERS_ADS". apply() saves it in
                // the background without blocking the click.
                View rootView = (AboutPageV2Layout)target;
                final int[] primaryButtonIds = AboutPageV2Layout.primaryButtonIds;
                GameSettings prefs = GameSettings.getInstance(rootView.getContext());
                if (checked != prefs.persAds) {
                    prefs.persAds = checked;
                    SharedPreferences.Editor editor = prefs.editor;
                    editor.putBoolean("PERS_ADS", checked);
                    editor.apply();
                }
                break;
            default:
                final RotationSettingsDialog rotDialog = (RotationSettingsDialog)target;
                // The switch is inverted: checked means auto-rotation is off, so checking it
                // stores false under "AUTOROT".
                final boolean autoRotate = !checked;
                GameSettings settings = rotDialog.settings;
                // With null settings or an unchanged value, nothing is saved and the dialog stays
                // open, because dismiss is only reached inside this block.
                if (settings != null && autoRotate != settings.autoRotate) {
                    settings.autoRotate = autoRotate;
                    SharedPreferences.Editor rotationEditor = settings.editor;
                    rotationEditor.putBoolean("AUTOROT", autoRotate);
                    rotationEditor.apply();
                    // Recreates the page only when the new autoRotate equals isTablet.
                    // listener must be a StartPage, or the cast throws.
                    if (rotDialog.listener != null
                            && rotDialog.settings.autoRotate ==
                                ((StartPage)rotDialog.listener).isTablet) {
                        ((StartPage)rotDialog.listener).recreate();
                    }
                    rotDialog.dismiss();
                }
                break;
        }
    }
}
