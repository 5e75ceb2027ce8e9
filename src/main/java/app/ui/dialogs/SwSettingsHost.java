package app.ui.dialogs;

/**
 * The page that opens SwSettingsDialog (AlvoliaPage): it applies the settings when the dialog
 * closes.
 */
public interface SwSettingsHost
{
}
