/*
 * Stores the latest window insets on a DrawerContainer and consumes them. The container draws only
 * when it has a top inset or a background, and it lays out again to use the new insets.
 */
package widget.drawer;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DrawerContainer drawerLayout = (DrawerContainer) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.lastInsets = windowInsets;
        drawerLayout.hasInsets = hasTopInset;
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
