package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.solmevel.mots_fleches.R;

import app.ui.dialogs.ProgressNavListener;

import dialog.DelegatingDialogFragment;
import androidx.appcompat.app.AlertDialog;

/**
 * The drawer's send-progress menu: send this install's progress, receive progress sent from
 * another one, or close (ProgressNavListener kinds 1, 2 and 0).
 */
public class SendProgressDialog extends DelegatingDialogFragment
{
    /** Set by StartPage: the progress page opens as its tablet variant. */
    public boolean isTablet = false;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_send_progress, null);
        view.findViewById(R.id.send_progress_close_button).setOnClickListener(new ProgressNavListener(this, 0));
        view.findViewById(R.id.send_progress_send_button).setOnClickListener(new ProgressNavListener(this, 1));
        view.findViewById(R.id.send_progress_receive_button).setOnClickListener(new ProgressNavListener(this, 2));
        alertDialog.setView(view);
        return alertDialog.create();
    }
}
