/*
 * Builds a cancelable about dialog from a generic layout, showing the version message, an about
 * text and an OK button styled with the app's shared fonts. After the dialog is created, a
 * connected device posts delayedShow on the handler after 500 ms. An offline device instead marks
 * the dialog offline and swaps hiddenView for messageView at once. The OK button and onPause both
 * go through okListener, which sets offline and dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;

import app.fonts.Fonts;
import connectivity.NetworkChecker;
import app.gamestate.GameSettings;
import app.tasks.PageTask;
import theme.ThemeUtils;
import androidx.fragment.app.FragmentManager;

public class AboutDialog extends DelegatingDialogFragment  {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment, and
     * is used only to post delayedShow.
     */
    public final Handler handler = new Handler();
    /**
     * Mode 0 of the shared listener sets offline to true and dismisses this dialog.
     */
    public final ActionClickListener okListener = new ActionClickListener(0, this);

    public int ticks = 11;
    /**
     * Set true when the dialog is created without a connection, and again each time okListener
     * runs.
     */
    public boolean offline = false;
    public Runnable pendingTask = null;

    public TextView messageView = null;
    public View hiddenView = null;

    /**
     * Task built with mode 9 and this dialog, posted 500 ms after creation only when connected.
     */
    public final PageTask delayedShow = new PageTask(9, this);

    @Override
    public final void onPause() {
        // Runs the same path as the OK button. The null view is never read by mode 0.
        super.onPause();
        this.okListener.onClick(null);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        final LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.layout_generic_dialog, null);
        if (view != null) {
            GameSettings.getInstance(view.getContext());

            // Kept in fields so the offline branch at the end of this method can switch their
            // visibility; either may be null if the layout lacks that id.
            this.messageView = view.findViewById(R.id.message);
            this.hiddenView = view.findViewById(R.id.message_hidden);

            view.setBackgroundColor(ThemeUtils.getColor(R.attr.hintBackgroundColor, view.getContext().getTheme()));

            final AppCompatButton button = view.findViewById(R.id.button_ok);
            if (button != null) {
                button.setOnClickListener(this.okListener);
                button.setText(R.string.generic_ok);
                if (Fonts.titleFont != null) {
                    button.setTypeface(Fonts.titleFont);
                }
            }

            if (this.messageView != null) {
                this.messageView.setText(R.string.app_version);
                if (Fonts.textFont != null) {
                    this.messageView.setTypeface(Fonts.textFont);
                }
            }

            final TextView textView = view.findViewById(R.id.text);
            if (textView != null) {
                textView.setText(R.string.about_text);
                if (Fonts.titleFont != null) {
                    textView.setTypeface(Fonts.titleFont);
                }
            }
        }
        builder.setView(view);

        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelable is set on the fragment as well as the Dialog, because DialogFragment applies
        // its own flag to the dialog it shows.
        this.setCancelable(true);

        // Without a connection the message is shown at once instead of after a delay
        if (NetworkChecker.getInstance(this.getContext()).isConnected()) {
            this.handler.postDelayed(this.delayedShow, 500L);
        }
        else {
            this.offline = true;
            if (this.hiddenView != null) {
                this.hiddenView.setVisibility(View.INVISIBLE);
            }
            if (this.messageView != null) {
                this.messageView.setVisibility(View.VISIBLE);
            }
        }

        return dialog;
    }

    // Visibility control
    @Override
    public final void show(final FragmentManager manager, final String tag) {
        // The caller's tag is ignored in favour of "AboutMCP". Nothing is shown when manager.isStateSaved()
        // is true.
        if (!manager.isStateSaved()) {
            super.show(manager, "AboutMCP");
        }
    }
}
