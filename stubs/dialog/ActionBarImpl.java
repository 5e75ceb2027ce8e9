// Stands for androidx.appcompat.app.WindowDecorActionBar (the two fields DelegatingDialog resets on stop).
package dialog;

import anim.AnimatorCompat;

public class ActionBarImpl
{
    public boolean shown;
    public AnimatorCompat currentAnimator;
}
