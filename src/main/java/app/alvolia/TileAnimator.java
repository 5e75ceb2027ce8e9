/*
 * Animates a tile's bounds on a LetterBoardView over 400 ms with an accelerate-decelerate curve.
 * It keeps both the interpolated rectangle and a centred square fitted inside it. attach must run
 * first, because it allocates the rectangles and the ValueAnimator that the other methods use.
 * startAnimation records the end points and starts the animator. Each frame, onAnimationUpdate
 * blends the two rectangles through setBounds and redraws, and onAnimationEnd can snap to the
 * target and ask the view's listener to check the answer.
 */
package app.alvolia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.tiles.LetterBoardView;

public final class TileAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public LetterBoardView view;
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public RectF startRect;
    public RectF fittedRect;
    public boolean leftVisible;
    public boolean rightVisible;
    public boolean animating = false;
    public ValueAnimator animator;
    public boolean finishAfterAnimation = false;
    public final RectF fromRect = new RectF();
    public final RectF toRect = new RectF();
    public int activeCellIndex = -1;
    public String text = null;


    public void startAnimation(RectF fromRect, RectF toRect, boolean finishAfterAnimation) {
        this.finishAfterAnimation = finishAfterAnimation;
        animating = true;
        // Before the new animation starts, any earlier check result is cleared and the keyboard
        // colours are reset.
        if(view.listener.checkState != 0) {
            view.listener.checkState = 0;
            view.listener.keyboard.resetColors();
        }
        // The arguments are copied into rectangles this object owns, so callers may reuse or
        // change them after the call.
        this.fromRect.set(fromRect);
        this.toRect.set(toRect);
        animator.start();
    }

    public void updateVisibility() {
        // Null text leaves the flags as they were. Empty text hides both sides, and any other text
        // shows both.
        if(text == null) {
            return;
        }
        if(text.isEmpty()) {
            leftVisible = false;
            rightVisible = false;
        }
        else {
            leftVisible = true;
            rightVisible = true;
        }
    }

    public void attach(LetterBoardView view) {
        this.view = view;
        startRect = new RectF();
        fittedRect = new RectF();
        leftVisible = true;
        rightVisible = true;
        updateVisibility();
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(400);
        animator.setInterpolator(INTERPOLATOR);
    }

    public void setBounds(float left, float top, float right, float bottom) {
        startRect.left = left;
        startRect.right = right;
        startRect.top = top;
        startRect.bottom = bottom;

        // delta is half the difference between width and height. Trimming it from the longer side
        // gives a centred square whose side is min(width, height). For bounds 0,0,100,60, delta is
        // 20 and fittedRect is 20,0,80,60.
        float delta = 0.5f * (right - left - (bottom - top));

        if(delta > 0) {
            fittedRect.left = left + delta;
            fittedRect.right = right - delta;
            fittedRect.top = top;
            fittedRect.bottom = bottom;
        }
        else {
            fittedRect.left = left;
            fittedRect.right = right;
            fittedRect.top = top - delta;
            fittedRect.bottom = bottom + delta;
        }
    }

    public void setBoundsFrom(RectF rect) {
        setBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This flag limits the finishing work to one run per startAnimation.
        if(animating) {
            animating = false;
            if (finishAfterAnimation) {
                setBoundsFrom(toRect);
                view.listener.checkAnswer();
                view.invalidate();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float coef = (float) animation.getAnimatedValue();
        // Each edge is blended linearly. For example, a left edge going from 0 to 100 is at 25
        // when coef is 0.25. coef comes from the interpolator, not straight from elapsed time.
        float left = fromRect.left * (1.f - coef) + toRect.left * coef;
        float top = fromRect.top * (1.f - coef) + toRect.top * coef;
        float right = fromRect.right * (1.f - coef) + toRect.right * coef;
        float bottom = fromRect.bottom * (1.f - coef) + toRect.bottom * coef;
        setBounds(left, top, right, bottom);
        view.invalidate();
    }
}
