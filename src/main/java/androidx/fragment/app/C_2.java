package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.solmevel.mots_fleches.R;

/**
 * Back-press callbacks, told apart by tag. Tag 1: the start page's, enabled while the in-house
 * overlay is shown; back closes the overlay.
 */
public final class C_2 extends OnBackPressedCallback
{
    public final Object target;
    public final int tag;

    public C_2(Object target, int tag)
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
            View overlay = ((Activity) target).findViewById(R.id.navDrawerOpenButton);
            if (overlay != null)
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            setEnabled(false);
            break;
        }
    }
}
