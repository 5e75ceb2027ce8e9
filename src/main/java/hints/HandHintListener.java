package hints;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solmevel.mots_fleches.layouts.HelpWindowLayout;

/**
 * Once the hand has faded in over the help window's cells, it slides across two cells, as a
 * finger choosing a letter, then fades out and leaves the layout.
 */
public final class HandHintListener extends AnimatorListenerAdapter
{
    public final HelpWindowLayout layout;

    public HandHintListener(HelpWindowLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        final View hand = layout.handView;
        hand.animate().setListener(null).setStartDelay(300L).setDuration(800L)
            .translationX(2 * layout.cellSize)
            .withEndAction(new Runnable()
            {
                @Override
                public void run()
                {
                    hand.animate().setStartDelay(400L).setDuration(200L).alpha(0.0f)
                        .withEndAction(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                hand.setVisibility(View.GONE);
                            }
                        });
                }
            });
    }
}
