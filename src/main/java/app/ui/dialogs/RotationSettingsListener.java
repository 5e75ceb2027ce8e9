package app.ui.dialogs;

/**
 * The page that opens RotationSettingsDialog (StartPage): it is recreated when the rotation
 * setting changes its layout.
 */
public interface RotationSettingsListener
{
}
