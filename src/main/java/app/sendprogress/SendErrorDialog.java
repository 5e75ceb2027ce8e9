package app.sendprogress;

import android.app.Dialog;

import androidx.fragment.app.I_2;

import com.google.android.gms.internal.ads.dw;

import app.ui.dialogs.SimpleDialogClickListener;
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
        dw builder = new dw(I(), ThemeUtils.getThemeMode(J().getTheme()) == 2 ? 2131689948 : 2131689947);
        // "CONN" and "FREQ" have their own texts. Any other code, including the default "ERR",
        // gets the generic title and message.
        if (this.errorCode.equals("CONN")) {
            builder.j(2131624123);
            builder.g(2131624122);
        } else if (this.errorCode.equals("FREQ")) {
            builder.j(2131624118);
            builder.g(2131624117);
        } else {
            builder.j(2131624120);
            builder.g(2131624119);
        }
        SimpleDialogClickListener okListener = new SimpleDialogClickListener(1);
        DialogParams params = (DialogParams) builder.t;
        params.positiveButtonText = params.context.getText(2131624139);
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
