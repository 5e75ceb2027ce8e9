package common;



import android.app.Activity;
import androidx.activity.OnBackPressedCallback;
import com.solmevel.mots_fleches.R;

/**
 * Back-press callbacks, told apart by tag. Tag 1: the start page's, enabled while the in-house
 * overlay is shown; back closes what the overlay has open, then the overlay.
 */
public final class OverlayBackCallback extends OnBackPressedCallback
{
    public final Object target;
    public final int tag;

    public OverlayBackCallback(Object target, int tag)
    {
        super(false);
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void handleOnBackPressed()
    {
        switch (tag)
        {
        case 1:
            PromptPanel overlay = ((Activity) target).findViewById(R.id.navDrawerOpenButton);
            if (overlay == null)
                setEnabled(false);
            else if (overlay.openPanel != null)
                overlay.closePanel();
            else
                overlay.setOpen(false);
            break;
        }
    }
}
