package dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert dialog's message and positive button as the dialogs write them into the builder (dw.t);
 * dw.a() hands them to the real AlertDialog.Builder's setters.
 */
public final class DialogParams
{
    public final Context context;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;

    public DialogParams(Context context)
    {
        this.context = context;
    }
}
