/*
 * Hosts the send-result views in one dialog and swaps them on request. showError picks a layout by
 * type. Types 1, 2, 3, 7 and 8 get a message with a close button, 4 and 5 get a waiting view, and
 * 6 gets a confirm view whose switch value reaches confirmListener. Any other type leaves the
 * container empty. Cancel and dismiss both run dismissCallback, so the page that owns the dialog
 * can react however it closes.
 */
package app.sendprogress;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;


import app.alvolia.FontCache;
import callback.ConfirmListener;
import dialog.DelegatingDialogFragment;
import theme.ThemeUtils;
import androidx.fragment.app.FragmentManager;
import com.solmevel.mots_fleches.R;

/**
 * Dialog whose content is swapped inside one FrameLayout. errorType remembers the last type
 * requested so onCreateDialog() can show it again when the dialog is built.
 */
public class SendResultDialog extends DelegatingDialogFragment {
    public static final int FLAG_NONE = 0;
    /**
     * -1 means no type has been requested. onCreateDialog replays only positive values.
     */
    public int errorType = -1;
    public ConfirmListener confirmListener = null;
    public FrameLayout container = null;
    public Runnable dismissCallback = null;

    public static void applyTextStyle(int textRes, Typeface typeface, TextView textView) {
        textView.setTypeface(typeface);
        textView.setText(textRes);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new container is made for each built dialog. showError needs it to exist, so it can
        // only change views after this has run.
        this.container = new FrameLayout(requireContext());
        this.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), ThemeUtils.getThemeMode(requireContext().getTheme()) == 2 ? R.style.ProgressDialogDark : R.style.ProgressDialogLight);
        builder.setView(this.container);
        // Replays the last requested type into the new container before create(), so a rebuilt
        // dialog opens on the same view.
        if (this.errorType > 0) {
            showError(this.errorType);
        }
        return builder.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            return;
        }
        // The tag argument is ignored, and the dialog is always added under "ReceiveError".
        super.show(manager, "ReceiveError");
    }

    public final void showError(int i) {
        View view;
        // The type is stored before the activity check, so a call made while detached is still
        // replayed by onCreateDialog().
        this.errorType = i;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Types 1, 2, 3, 7 and 8 share the message layout. Every other type starts with no view
        // and may be filled in by the blocks below.
        if (i != 3 && i != 7 && i != 1 && i != 2 && i != 8) {
            view = null;
        }
        else {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_receive_message, null);
            // The generic error texts are the default, and type 2 switches to the code texts. The
            // checks below then override for 1 (connection), 7 (done) and 8 (frequency), so type 3
            // keeps the generic texts.
            int titleRes = (i == 2 ? R.string.receive_code_title : R.string.progress_error_title);
            int messageRes = (i == 2 ? R.string.receive_code_message : R.string.progress_error_message);
            if (i == 1) {
                titleRes = R.string.progress_conn_title;
                messageRes = R.string.progress_conn_message;
            }
            if (i == 7) {
                titleRes = R.string.receive_done_title;
                messageRes = R.string.receive_done_message;
            }
            if (i == 8) {
                titleRes = R.string.progress_freq_title;
                messageRes = R.string.progress_freq_message;
            }
            FontCache fontCache = FontCache.getInstance(activity);
            TextView textView = view.findViewById(R.id.receive_title);
            applyTextStyle(titleRes, fontCache.boldTypeface, textView);
            TextView textView2 = view.findViewById(R.id.receive_message);
            applyTextStyle(messageRes, fontCache.regularTypeface, textView2);
            AppCompatButton appCompatButton = view.findViewById(R.id.receive_close_button);
            // In this message view, the close button only dismisses the dialog.
            DismissClickListener dismissClickListener = new DismissClickListener(this, 0);
            appCompatButton.setTypeface(fontCache.boldTypeface);
            appCompatButton.setText(R.string.progress_ok);
            appCompatButton.setOnClickListener(dismissClickListener);
        }
        // Type 4 shows the waiting title, hides the status line and keeps a close button. Type 5
        // shows the restore title and the restoring message, with no button, so the user cannot
        // close it from here.
        if (i == 4 || i == 5) {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_receive_wait, null);
            FontCache fontCache2 = FontCache.getInstance(activity);
            TextView textView3 = view.findViewById(R.id.receive_title);
            applyTextStyle(i == 5 ? R.string.receive_restore_title : R.string.receive_waiting_title, fontCache2.boldTypeface, textView3);
            TextView textView4 = view.findViewById(R.id.receive_status_text);
            if (i == 5) {
                applyTextStyle(R.string.receive_restoring_message, fontCache2.regularTypeface, textView4);
            } else {
                textView4.setVisibility(View.GONE);
            }
            AppCompatButton appCompatButton2 = view.findViewById(R.id.receive_close_button);
            if (i == 4) {
                DismissClickListener dismissClickListener2 = new DismissClickListener(this, 2);
                appCompatButton2.setTypeface(fontCache2.boldTypeface);
                appCompatButton2.setText(R.string.progress_ok);
                appCompatButton2.setOnClickListener(dismissClickListener2);
            } else {
                appCompatButton2.setVisibility(View.GONE);
            }
        }
        // Type 6 presets the stats switch to on. Its close button dismisses the dialog, and its
        // confirm button reads the switch from this same inflated view through
        // ConfirmClickListener.
        if (i == 6) {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_receive_confirm, null);
            FontCache fontCache3 = FontCache.getInstance(activity);
            TextView textView5 = view.findViewById(R.id.receive_title);
            applyTextStyle(R.string.receive_restore_title, fontCache3.boldTypeface, textView5);
            TextView textView6 = view.findViewById(R.id.receive_message);
            Typeface typeface = fontCache3.regularTypeface;
            applyTextStyle(R.string.receive_confirm_message, typeface, textView6);
            applyTextStyle(R.string.receive_confirm_stats, typeface, (TextView) view.findViewById(R.id.receive_stats_label));
            ((SwitchCompat) view.findViewById(R.id.receive_stats_switch)).setChecked(true);
            AppCompatButton appCompatButton3 = view.findViewById(R.id.receive_close_button);
            DismissClickListener dismissClickListener3 = new DismissClickListener(this, 1);
            Typeface typeface2 = fontCache3.boldTypeface;
            appCompatButton3.setTypeface(typeface2);
            appCompatButton3.setText(R.string.progress_ok);
            appCompatButton3.setOnClickListener(dismissClickListener3);
            AppCompatButton appCompatButton4 = view.findViewById(R.id.receive_confirm_button);
            ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, view);
            appCompatButton4.setTypeface(typeface2);
            appCompatButton4.setText(R.string.receive_confirm_button);
            appCompatButton4.setOnClickListener(confirmClickListener);
        }
        // Only type 5 blocks back-press and outside-tap cancellation. Every other type, including
        // those that leave the container empty, makes the dialog cancelable again.
        setCancelable(i != 5);
        // The old content is always removed, so an unknown type leaves the container empty.
        this.container.removeAllViews();
        if (view != null) {
            this.container.addView(view);
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling also leads to a dismiss, so after a cancel the callback runs here and again
        // in onDismiss.
        Runnable runnable = this.dismissCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The framework dismiss handling runs first, then the callback.
        super.onDismiss(dialogInterface);
        Runnable runnable = this.dismissCallback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
