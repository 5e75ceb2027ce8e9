package app.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * The page's overlay buttons; any of them may be missing from a layout.
 */
public final class OverlayPanel
{
    public Button checkButton;
    public ImageButton toggleButton;
    public Button helpButton;
    public Button answerButton;

    /**
     * Sets the visibility of the check, toggle, help and answer buttons.
     */
    public void setButtonVisibility(int check, int toggle, int help, int answer)
    {
        show(checkButton, check);
        show(toggleButton, toggle);
        show(helpButton, help);
        show(answerButton, answer);
    }

    private static void show(View view, int visibility)
    {
        if (view != null)
            view.setVisibility(visibility);
    }
}
