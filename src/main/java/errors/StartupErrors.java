package errors;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialogs.RestartInstructionsDialog;

/**
 * Start-up failures: code 1, the application object is not a GlobalApp; code 2, no levels were
 * loaded. Both show the load-error dialog.
 */
public final class StartupErrors
{
    public static void show(int code, Activity activity)
    {
        Log.e("StartupErrors", "Start-up error " + code);
        new RestartInstructionsDialog().show(
            ((FragmentActivity) activity).getSupportFragmentManager(), "RestartInstructions");
    }
}
