/*
 * Routes gesture callbacks by mode. Single taps and long presses go to the grid view's handleTap
 * (mode 0). A long press on a selected question opens a copy popup just above it (mode 1). Scrolls
 * and flings pan the zoom controller, with friction inside the overscroll area (mode 2). Callbacks
 * a mode does not handle fall back to the SimpleOnGestureListener defaults, except onDown, which
 * claims the event in every mode.
 */
package app.alvolia;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.gamestate.InterstitialAdapter;
import app.popup.PopupDismissListener;
import app.puzzle.Puzzle;
import app.tasks.ViewTask;
import app.ui.ActionClickListener;
import app.zoom.ZoomBounds;
import app.zoom.ZoomController;
import app.zoom.ZoomLogger;
import app.zoom.ZoomPoint;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.views.AlvoliaView;
import com.solmevel.mots_fleches.views.SingleLineQuestionView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared gesture listener: mode 0 serves a AlvoliaView, mode 1 a SingleLineQuestionView
 * and mode 2 a ZoomController.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Picks the branch each callback takes. 0, 1 and 2 have their own handling; any other value
     * gets only the defaults and onDown's true.
     */
    public final int mode;
    /**
     * Each handled case casts this to the type for its mode, so a target of the wrong type throws
     * ClassCastException on the first such callback.
     */
    public final Object target;

    public GestureListener(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // Every branch returns true, so the down event is always reported as consumed.
        switch (mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                // For mode 2 and any unlisted mode, only a null check runs, and it throws if e is
                // null.
                Intrinsics.checkNotNullParameter(e, "e");
                return true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        boolean result;
        switch (mode) {
            case 2:
                Intrinsics.checkNotNullParameter(e1, "e1");
                Intrinsics.checkNotNullParameter(e2, "e2");
                ZoomController zc = (ZoomController) target;
                result = false;
                // A fling starts only when flinging is enabled, at least one pan axis is enabled,
                // neither axis is locked, and some axis has room to move or may overscroll. Every
                // other path returns false.
                if (zc.flingEnabled) {
                    boolean horizontal = zc.horizontalPanEnabled;
                    if (horizontal || zc.verticalPanEnabled) {
                        // Velocity on a disabled axis becomes 0, and the rest is truncated to int
                        // for the scroller. For example, velocityX 1234.7 with horizontal pan
                        // enabled becomes 1234.
                        int flingVelocityX = (int) (horizontal ? velocityX : 0.0F);
                        int flingVelocityY = (int) (zc.verticalPanEnabled ? velocityY : 0.0F);
                        ZoomBounds xb = zc.boundsX;
                        // The boolean selects the axis: true fills xb and false fills yb with the
                        // min, start, max and locked values read below.
                        zc.computeBounds(true, xb);
                        ZoomBounds yb = zc.boundsY;
                        zc.computeBounds(false, yb);
                        int minX = xb.min;
                        int sx = xb.start;
                        int maxX = xb.max;
                        int minY = yb.min;
                        int sy = yb.start;
                        int maxY = yb.max;
                        if (!xb.locked && !yb.locked) {
                            boolean overHorizontal = zc.overScrollHorizontal;
                            boolean overVertical = zc.overScrollVertical;
                            // trySetState is checked last, so the state changes only once a fling
                            // is known to be possible. If the controller refuses FLINGING, no
                            // fling starts and false is returned.
                            if ((minX < maxX || minY < maxY || overVertical || overHorizontal) && zc.trySetState(ZoomController.FLINGING)) {
                                // Overscroll room of maxOverScroll is granted only on an axis
                                // whose overscroll flag is set; otherwise it is 0.
                                int overX = overHorizontal ? zc.maxOverScroll() : 0;
                                int overY = overVertical ? zc.maxOverScroll() : 0;
                                Object[] velDesc = new Object[]{"startFling", "velocityX:", flingVelocityX, "velocityY:", flingVelocityY};
                                ZoomLogger logger = ZoomController.logger;
                                logger.log(velDesc);
                                logger.log("startFling", "flingX:", "min:", minX, "max:", maxX, "start:", sx, "overScroll:", overY);
                                logger.log("startFling", "flingY:", "min:", minY, "max:", maxY, "start:", sy, "overScroll:", overX);
                                // Arguments go in this order: start x and y, velocity x and y, min
                                // and max for x, min and max for y, then overscroll for x and y.
                                zc.flingScroller.fling(sx, sy, flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, overX, overY);
                                View container = zc.container;
                                // Posting needs the container, so reaching this point before it is
                                // set throws instead of posting.
                                if (container == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mContainer");
                                    throw null;
                                }
                                // The task is posted only after the scroller has started, so when
                                // it runs, the fling is already in progress.
                                container.post(new ViewTask(17, zc));
                                return true;
                            }
                        }
                    }
                }
                return result;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

        switch (mode) {
            // Mode 0 handles a long press the same way as a single tap.
            case 0:
                ((AlvoliaView) target).handleTap(e);
                return;
            case 1:
                SingleLineQuestionView q = (SingleLineQuestionView) target;
                int index = q.selectedIndex;
                // A negative selectedIndex means no question is selected, so the long press does
                // nothing.
                if (index >= 0) {
                    // The adapter keeps the question view as source and the formatted question
                    // text. Its extra field later holds the popup, so the click and dismiss
                    // listeners can reach it.
                    InterstitialAdapter adapter = new InterstitialAdapter(q, Puzzle.formatQuestion(q.puzzle.questions[index]));
                    Context ctx = ((SingleLineQuestionView) adapter.source).getContext();
                    View view = LayoutInflater.from(ctx).inflate(R.layout.popup_copy_question, null);
                    TextView tvQuestion = view.findViewById(R.id.copy_question_text);
                    if (tvQuestion != null) {
                        tvQuestion.setTypeface(FontCache.getInstance(ctx).boldTypeface);
                    }
                    view.setOnClickListener(new ActionClickListener(7, adapter));
                    // Measuring with UNSPECIFIED specs gives the content its natural size. The
                    // popup is then created at that size and positioned from it.
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(spec, spec);
                    PopupWindow popupWindow = new PopupWindow((SingleLineQuestionView) adapter.source, view.getMeasuredWidth(), view.getMeasuredHeight(), true);
                    adapter.extra = popupWindow;
                    popupWindow.setContentView(view);
                    ((PopupWindow) adapter.extra).setOnDismissListener(new PopupDismissListener(adapter));
                    int[] pos = new int[2];
                    ((SingleLineQuestionView) adapter.source).getLocationOnScreen(pos);
                    // Centre the popup horizontally above the view.
                    pos[0] = (((SingleLineQuestionView) adapter.source).getMeasuredWidth() - view.getMeasuredWidth()) / 2 + pos[0];
                    // The popup's top is the view's screen top minus the popup height minus 4 dp.
                    // For example, top 500, popup 120 px tall and density 2 give 500 - (8 + 120) =
                    // 372. With view width 600 and popup width 200, the horizontal offset above
                    // adds 200 to the view's left.
                    pos[1] = (int) ((float) pos[1] - (LayoutMetrics.getInstance(ctx).density * 4.0F + (float) view.getMeasuredHeight()));
                    ((PopupWindow) adapter.extra).showAtLocation((SingleLineQuestionView) adapter.source, Gravity.TOP | Gravity.LEFT, pos[0], pos[1]);
                    // Redraws only when the flag changes, so repeated long presses do not
                    // invalidate again.
                    if (!q.highlighted) {
                        q.highlighted = true;
                        q.invalidate();
                    }
                }
                return;
            default:
                super.onLongPress(e);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        Object current = target;
        switch (mode) {
            case 2:
                Intrinsics.checkNotNullParameter(e1, "e1");
                Intrinsics.checkNotNullParameter(e2, "e2");
                ZoomController zc = (ZoomController) current;
                boolean result;
                // Returns false when both pan axes are disabled or the controller will not enter
                // SCROLLING.
                if (!zc.horizontalPanEnabled && !zc.verticalPanEnabled || !zc.trySetState(ZoomController.SCROLLING)) {
                    result = false;
                } else {
                    // GestureDetector reports distances as previous position minus current, so
                    // they are negated to get the content movement.
                    float dx = -distanceX;
                    float dy = -distanceY;
                    ZoomPoint overScroll = zc.getOverScroll();
                    float prevX = overScroll.x;
                    // Damp movement that pushes further into the overscroll area.
                    if (prevX < 0.0F && dx > 0.0F || prevX > 0.0F && dx < 0.0F) {
                        // dampK = 0.6 × (1 − (|overscroll| / maxOverScroll)^0.4). It falls from
                        // 0.6 at the bound to 0 at full overscroll. For example, 25 of 100 gives
                        // 0.25^0.4 ≈ 0.574, so dampK ≈ 0.256.
                        float dampK = (1.0F - (float) Math.pow(Math.abs(prevX) / zc.maxOverScroll(), 0.4)) * 0.6F;
                        ZoomController.logger.log("onScroll", "applying friction X:", dampK);
                        dx *= dampK;
                    }
                    float prevY = overScroll.y;
                    // Same friction as on x, computed from the vertical overscroll.
                    if (prevY < 0.0F && dy > 0.0F || prevY > 0.0F && dy < 0.0F) {
                        float dampK = (1.0F - (float) Math.pow(Math.abs(prevY) / zc.maxOverScroll(), 0.4)) * 0.6F;
                        ZoomController.logger.log("onScroll", "applying friction Y:", dampK);
                        dy *= dampK;
                    }
                    // Disabled axes are zeroed after friction, so they never move whatever the
                    // damping computed.
                    if (!zc.horizontalPanEnabled) {
                        dx = 0.0F;
                    }
                    if (!zc.verticalPanEnabled) {
                        dy = 0.0F;
                    }
                    // panBy is skipped when neither axis moves, but the scroll is still reported
                    // as handled.
                    if (dx != 0.0F || dy != 0.0F) {
                        zc.panBy(dx, dy, true);
                    }
                    result = true;
                }
                return result;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        switch (mode) {
            // Mode 0 passes the tap to handleTap and always consumes it.
            case 0:
                ((AlvoliaView) target).handleTap(e);
                return true;
            default:
                return super.onSingleTapUp(e);
        }
    }

    /**
     * Shorthand for mode 0 serving a AlvoliaView.
     */
    public GestureListener(AlvoliaView view) {
        // Same as GestureListener(0, view).
        super();
        this.mode = 0;
        this.target = view;
    }
}
