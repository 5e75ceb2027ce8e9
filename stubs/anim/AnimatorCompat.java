// Stands for androidx.appcompat.view.ViewPropertyAnimatorCompatSet (cancel() is the real one).
package anim;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;

public class AnimatorCompat extends ViewPropertyAnimatorCompatSet
{
}
