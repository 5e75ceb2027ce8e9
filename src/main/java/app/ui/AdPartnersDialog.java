/*
 * Builds a cancelable dialog that lists clue texts in a horizontal RecyclerView backed by
 * HintListAdapter, with a close button and, in layout mode 3, two tab buttons. Tab 1 filters clues
 * by their mask and tab 2 by their found mask. selectTab highlights the chosen button with a
 * theme-dependent background and appends the resulting clue count to the title. onCreateDialog
 * must run before selectTab, because it assigns the buttons, title view and adapter that selectTab
 * uses.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.R;

import dialog.DelegatingDialogFragment;

import app.fonts.Fonts;
import app.gamestate.GameSettings;
import app.hintlist.HintList;
import theme.ThemeUtils;

import java.util.Locale;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the puzzle's clue list with optional tabs. categoryMask and puzzle must be set before onCreateDialog()
 * runs, since the adapter is built from them.
 */
public class AdPartnersDialog extends DelegatingDialogFragment {
    /**
     * True when ThemeUtils reports theme mode 2; selects the dark pressed-button background in
     * selectTab.
     */
    public boolean darkTheme = false;
    /**
     * Mode 3 wires and shows the tab buttons, and any mode other than 1 selects tab 1 at creation.
     */
    public int layoutMode;
    public int categoryMask;
    public HintList puzzle = null;
    public HintListAdapter adapter = null;

    public TextView titleView = null;
    public AppCompatButton leftButton = null;
    public AppCompatButton rightButton = null;
    /**
     * Base title text; selectTab replaces the title with this text followed by the item count.
     */
    public String titleText = "";

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = requireActivity();
        this.darkTheme = ThemeUtils.getThemeMode(activity.getTheme()) == 2;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.layout_ad_partners, null);
        if (view != null) {
            GameSettings.getInstance(view.getContext());

            this.titleView = view.findViewById(R.id.title);
            this.leftButton = view.findViewById(R.id.left_button);
            this.rightButton = view.findViewById(R.id.right_button);
            final Resources resources = view.getResources();
            // The tip string, not the title string set below, is what selectTab later shows with a
            // count.
            this.titleText = resources.getString(R.string.hint_list_tip);

            view.setBackgroundColor(ThemeUtils.getColor(R.attr.hintBackgroundColor, view.getContext().getTheme()));
            if (this.titleView != null) {
                this.titleView.setText(R.string.hint_list_title);
                if (Fonts.titleFont != null) {
                    this.titleView.setTypeface(Fonts.titleFont);
                }
            }

            final AppCompatButton b = view.findViewById(R.id.button);
            final AdPartnersClickListener bl = new AdPartnersClickListener(this, 0);
            if (b != null) {
                b.setOnClickListener(bl);
                b.setText(R.string.generic_close);
                if (Fonts.titleFont != null) {
                    b.setTypeface(Fonts.titleFont);
                }
            }

            final Context context = this.getContext();
            // The adapter reads puzzle.clues in its constructor, so puzzle must already be
            // non-null here.
            this.adapter = new HintListAdapter(context, this.categoryMask, this.puzzle);
            final RecyclerView list = view.findViewById(R.id.list_container);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the clues scroll sideways.
            list.setLayoutManager(new LinearLayoutManager(context, 0, false));
            list.setAdapter(this.adapter);

            if (this.layoutMode == 3) {
                final AppCompatButton left = this.leftButton;
                final AdPartnersClickListener leftListener = new AdPartnersClickListener(this, 1);
                if (left != null) {
                    left.setOnClickListener(leftListener);
                    left.setText(R.string.hint_tab_horizontal);
                    if (Fonts.titleFont != null) {
                        left.setTypeface(Fonts.titleFont);
                    }
                }

                final AppCompatButton right = this.rightButton;
                final AdPartnersClickListener rightListener = new AdPartnersClickListener(this, 2);
                if (right != null) {
                    right.setOnClickListener(rightListener);
                    right.setText(R.string.hint_tab_vertical);
                    if (Fonts.titleFont != null) {
                        right.setTypeface(Fonts.titleFont);
                    }
                }

                // The tab buttons become visible only in mode 3; in other modes they keep the
                // visibility set by the layout.
                this.leftButton.setVisibility(View.VISIBLE);
                this.rightButton.setVisibility(View.VISIBLE);
            }
        }
        builder.setView(view);

        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        // Runs after the dialog exists, so for four listed clues the title becomes the tip text
        // plus " (4)".
        if (this.layoutMode != 1) {
            this.selectTab(1);
        }

        return dialog;
    }

    public final void selectTab(final int tab) {
        final int buttonBackground = this.darkTheme ? R.drawable.pressed_button_rounded_background_dark : R.drawable.pressed_button_rounded_background_light;

        if (tab == 1) {
            this.leftButton.setBackgroundResource(buttonBackground);
            this.rightButton.setBackground(null);
            // The adapter starts with showingFound false, so choosing tab 1 first leaves the list
            // as built and only refreshes the title count.
            this.adapter.applyFilter(false, true);
            this.titleView.setText(this.titleText + String.format(Locale.ENGLISH, " (%d)", this.adapter.items.size()));
        }
        else {
            this.rightButton.setBackgroundResource(buttonBackground);
            this.leftButton.setBackground(null);
            // Tab 2 lists clues whose found mask matches the category bit, unless the category bit
            // is 1, in which case the adapter lists every clue.
            this.adapter.applyFilter(true, true);
            this.titleView.setText(this.titleText + String.format(Locale.ENGLISH, " (%d)", this.adapter.items.size()));
        }
    }

    // Visibility control

    @Override
    public final void show(final FragmentManager manager, final String tag) {
        // The caller's tag is ignored and the dialog is always added as "AdPartnersDialog".
        // Nothing is shown when manager.isStateSaved() is true.
        if (!manager.isStateSaved()) {
            super.show(manager, "AdPartnersDialog");
        }
    }
}
