// Stands for androidx.appcompat.app.WindowDecorActionBar (the two fields DelegatingDialog resets on stop).
package dialog;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;

public class ActionBarImpl
{
    public boolean shown;
    public ViewPropertyAnimatorCompatSet currentAnimator;
}
