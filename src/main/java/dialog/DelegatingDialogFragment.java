package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;


public class DelegatingDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Always builds a DelegatingDialog, so setupDialog can route window features through its delegate.
        return new DelegatingDialog(getContext(), getTheme());
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        // STYLE_NO_TITLE and STYLE_NO_FRAME only request FEATURE_NO_TITLE, and STYLE_NO_INPUT adds
        // window flags as well. Other styles change nothing here. Dialogs of any other class get
        // the base handling.
        if (dialog instanceof DelegatingDialog) {
            DelegatingDialog delegatingDialog = (DelegatingDialog) dialog;
            switch (style) {
                case STYLE_NO_TITLE:
                case STYLE_NO_FRAME:
                    delegatingDialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
                case STYLE_NO_INPUT:
                    Window window = dialog.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    delegatingDialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
