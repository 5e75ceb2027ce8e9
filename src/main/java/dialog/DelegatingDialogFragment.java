package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import androidx.fragment.app.DialogFragment;


public class DelegatingDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Always builds a DelegatingDialog, so setupDialog can route window features through its delegate.
        return new DelegatingDialog(getContext(), getTheme());
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        // Styles 1 and 2 only request feature 1, and style 3 adds window flags as well. Other
        // styles change nothing here. Dialogs of any other class get the base handling.
        if (dialog instanceof DelegatingDialog) {
            DelegatingDialog delegatingDialog = (DelegatingDialog) dialog;
            switch (style) {
                case 1:
                case 2:
                    delegatingDialog.getDelegate().requestWindowFeature(1);
                    break;
                case 3:
                    Window window = dialog.getWindow();
                    // 24 = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE
                    window.addFlags(24);
                    delegatingDialog.getDelegate().requestWindowFeature(1);
                    break;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
