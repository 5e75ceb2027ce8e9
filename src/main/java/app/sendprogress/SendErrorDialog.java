package app.sendprogress;

import android.app.Dialog;

import androidx.fragment.app.I_2;

import com.google.android.gms.internal.ads.dw;

import app.ui.dialogs.SimpleDialogClickListener;
import com.solmevel.mots_fleches.R;
import dialog.DelegatingDialogFragment;
import dialog.DialogParams;
import theme.ThemeUtils;

/**
 * One-button error dialog chosen by errorCode.
 */
public class SendErrorDialog extends DelegatingDialogFragment {
    public static final int FLAG_NONE = 0;
    public String errorCode = "ERR";

    @Override
    public final Dialog P() {
        dw builder = new dw(I(), ThemeUtils.getThemeMode(J().getTheme()) == 2 ? R.style.ProgressDialogDark : R.style.ProgressDialogLight);
        // "CONN" and "FREQ" have their own texts. Any other code, including the default "ERR",
        // gets the generic title and message.
        if (this.errorCode.equals("CONN")) {
            builder.j(R.string.progress_conn_title);
            builder.g(R.string.progress_conn_message);
        } else if (this.errorCode.equals("FREQ")) {
            builder.j(R.string.progress_freq_title);
            builder.g(R.string.progress_freq_message);
        } else {
            builder.j(R.string.progress_error_title);
            builder.g(R.string.progress_error_message);
        }
        SimpleDialogClickListener okListener = new SimpleDialogClickListener(1);
        DialogParams params = (DialogParams) builder.t;
        params.positiveButtonText = params.context.getText(R.string.progress_ok);
        ((DialogParams) builder.t).positiveButtonListener = okListener;
        return builder.a();
    }

    @Override // androidx.fragment.app.m_2
    public final void S(I_2 manager, String tag) {
        if (manager.I()) {
            return;
        }
        // The tag argument is ignored, and every instance is added as "SendError".
        super.S(manager, "SendError");
    }
}
