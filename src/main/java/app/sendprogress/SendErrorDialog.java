/*
 * Alert dialog that reports why a progress send could not run, with its text chosen by errorCode.
 * "CONN" gives the connection texts, "FREQ" the frequency texts, and any other value the generic
 * error texts. errorCode is read only in onCreateDialog, so it must be set before the dialog is
 * shown.
 */
package app.sendprogress;

import android.app.Dialog;
import android.os.Bundle;



import app.ui.dialogs.SimpleDialogClickListener;
import dialog.DelegatingDialogFragment;
import theme.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import com.solmevel.mots_fleches.R;

public class SendErrorDialog extends DelegatingDialogFragment {
    public static final int FLAG_NONE = 0;
    public String errorCode = "ERR";

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Theme mode 2 selects the dark dialog style, and every other mode uses the light one.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), ThemeUtils.getThemeMode(requireContext().getTheme()) == 2 ? R.style.ProgressDialogDark : R.style.ProgressDialogLight);
        if (this.errorCode.equals("CONN")) {
            builder.setTitle(R.string.progress_conn_title);
            builder.setMessage(R.string.progress_conn_message);
        } else if (this.errorCode.equals("FREQ")) {
            builder.setTitle(R.string.progress_freq_title);
            builder.setMessage(R.string.progress_freq_message);
        } else {
            builder.setTitle(R.string.progress_error_title);
            builder.setMessage(R.string.progress_error_message);
        }
        // The OK button uses SimpleDialogClickListener with action 1.
        SimpleDialogClickListener okListener = new SimpleDialogClickListener(1);
        builder.setPositiveButton(R.string.progress_ok, okListener);
        return builder.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Showing after the manager has saved its state is skipped, because committing the
        // fragment transaction then would fail.
        if (manager.isStateSaved()) {
            return;
        }
        // The tag argument is ignored, and the dialog is always added under "SendError".
        super.show(manager, "SendError");
    }
}
