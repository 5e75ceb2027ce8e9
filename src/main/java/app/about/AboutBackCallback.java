/*
 * Handles system back presses for the about page in one of two modes picked by index. Index 0
 * closes the links panel of an AboutPageV2Layout. Any other index closes the navigation drawer
 * toggle found beside the layout in its parent.
 */
package app.about;

import common.PromptPanel;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.about_settings.AboutPageV2Layout;
import android.view.View;

public final class AboutBackCallback extends OnBackPressedCallback {
    public final int index;
    public final AboutPageV2Layout layout;

    public AboutBackCallback(AboutPageV2Layout layout, int index) {
        // Starts disabled, so the dispatcher skips this callback until something calls
        // setEnabled(true). After closing the panel, index 0 disables layout.panelBackCallback
        // again.
        super(false);
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (index)
        {
            // Hides the links panel only while it is visible; otherwise this does nothing.
            case 0:
                if (layout.extraView != null
                        && layout.extraView.getVisibility() == View.VISIBLE) {
                    // The layout's views are bound again before the panel is hidden.
                    layout.bindViews();
                    layout.extraView.setVisibility(View.GONE);
                    layout.panelBackCallback.setEnabled(false);
                }
                break;
            default:
                // The layout's parent must be a ConstraintLayout, or the cast throws. A layout
                // with no parent makes the press do nothing.
                final ConstraintLayout parent =
                    (ConstraintLayout)layout.getParent();
                if (parent != null) {
                    final PromptPanel navDrawerToggle =
                        (PromptPanel)parent.findViewById(R.id.navDrawerOpenButton);
                    if (navDrawerToggle != null) {
                        // A toggle that holds an open panel closes it through closePanel.
                        // Otherwise only its open flag is cleared with setOpen(false).
                        if (navDrawerToggle.openPanel != null) {
                            navDrawerToggle.closePanel();
                        } else {
                            navDrawerToggle.setOpen(false);
                        }
                    }
                }
                break;
        }
    }
}
