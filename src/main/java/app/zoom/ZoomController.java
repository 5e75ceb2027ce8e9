/*
 * Keeps the on-screen rectangle of a container's content for pan and pinch zoom. Layout passes and
 * setContentSize recompute the fit zoom and place the content again. Pinch input scales about the
 * focus point, scroll and fling input go through the gesture listener, and fling frames come from
 * the OverScroller through flingStep. Every change ends in clamp, which keeps the rectangle's
 * corner inside the per-axis ranges from computeBounds, and then the container is invalidated.
 */
package app.zoom;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.OverScroller;

import app.alvolia.GestureListener;

/**
 * Pan and pinch zoom of a container view's content (contentWidth x contentHeight, in content
 * units). The content is drawn at realZoom = zoomLevel x the zoom that fits it in the view, with
 * its top-left corner at (contentRect.left, contentRect.top) in view pixels. Scroll and fling
 * gestures go through a GestureListener in mode 2.
 */
public final class ZoomController implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * The gesture kinds held in state, one at a time.
     */
    public static final int IDLE = 0;
    public static final int SCROLLING = 1;
    public static final int PINCHING = 2;
    public static final int FLINGING = 4;

    public static final ZoomLogger logger = new ZoomLogger("ZoomController");

    public View container;
    public final OverScroller flingScroller;
    public final GestureDetector flingDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Current content rectangle in view pixels; its size is the content size times getZoom().
     */
    public final RectF contentRect = new RectF();
    public final ZoomBounds boundsX = new ZoomBounds();
    public final ZoomBounds boundsY = new ZoomBounds();
    /**
     * Reused by every getOverScroll call, so all callers share this one object.
     */
    public final ZoomPoint overScroll = new ZoomPoint();

    public boolean flingEnabled = true;
    public boolean horizontalPanEnabled = true;
    public boolean verticalPanEnabled = true;
    public boolean overScrollHorizontal = false;
    public boolean overScrollVertical = false;

    /**
     * Set by the first layout with nonzero view and content sizes; until then trySetState refuses
     * every state.
     */
    public boolean ready = false;
    public int state = IDLE;
    /**
     * User zoom, kept within 1..maxZoom; at 1 the content just fits the view.
     */
    public float zoomLevel = 1.0f;
    public float maxZoom = 3.0f;
    /**
     * Fit zoom from the last layout: the smaller of the two view-to-content ratios.
     */
    public float baseZoom = 1.0f;
    public float contentWidth = 0.0f;
    public float contentHeight = 0.0f;

    public ZoomController(Context context, View container)
    {
        this.container = container;
        flingScroller = new OverScroller(context);
        flingDetector = new GestureDetector(context, new GestureListener(2, this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector)
            {
                // A pinch starts only once the controller is ready; returning false tells the
                // detector not to go on with the gesture.
                return trySetState(PINCHING);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                // The detector's scale factor is relative to its previous event, so multiplying
                // builds up the whole pinch.
                zoomAround(zoomLevel * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector)
            {
                trySetState(IDLE);
            }
        });
        // Every later layout pass runs onGlobalLayout again.
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public float getZoom()
    {
        return zoomLevel * baseZoom;
    }

    public void setContentSize(float width, float height)
    {
        contentWidth = width;
        contentHeight = height;
        // If the view is already laid out, the new size takes effect at once.
        onGlobalLayout();
    }

    @Override
    public void onGlobalLayout()
    {
        int width = container.getWidth();
        int height = container.getHeight();
        if (width <= 0 || height <= 0 || contentWidth <= 0.0f || contentHeight <= 0.0f)
            return;
        // Example: a 1080 x 1600 view and 10 x 12 content units give 108 and 133.3, so fit is 108
        // px per unit.
        float fit = Math.min(width / contentWidth, height / contentHeight);
        // This runs only on the first layout or when the fit changes; otherwise the current pan
        // and zoom are kept.
        if (!ready || fit != baseZoom)
        {
            // The pan is turned into content units with the old zoom before baseZoom changes, so
            // the same content point stays at the corner. On the first layout the pan starts at 0.
            float panX = ready ? contentRect.left / getZoom() : 0.0f;
            float panY = ready ? contentRect.top / getZoom() : 0.0f;
            baseZoom = fit;
            ready = true;
            moveTo(zoomLevel, panX, panY, false, false, null, null);
        }
    }

    /**
     * Sets the zoom (relative to the fitting zoom) and the pan, in content units (the negated
     * position of the view's top-left corner in the content). The arguments after allowOverScroll
     * are unused and may be null.
     */
    public void moveTo(float zoom, float x, float y, boolean animate, boolean allowOverScroll, Object pivotX, Object pivotY)
    {
        // Clamped to 1..maxZoom; for example, 5 with maxZoom 3 gives 3, and 0.5 gives 1.
        zoomLevel = Math.max(1.0f, Math.min(maxZoom, zoom));
        float real = getZoom();
        // Position and size both scale with the real zoom, and then clamp moves the corner into
        // range.
        contentRect.set(x * real, y * real, x * real + contentWidth * real, y * real + contentHeight * real);
        clamp();
        container.invalidate();
    }

    public void zoomAround(float zoom, float focusX, float focusY)
    {
        float old = getZoom();
        zoomLevel = Math.max(1.0f, Math.min(maxZoom, zoom));
        // The focus point's distance from the corner is scaled by this ratio, so the content under
        // the focus stays put. Example: corner 0, focus 100, zoom 1 to 2 gives left = 100 - 100*2
        // = -100, and the point that was at 100 is still at 100. A clamped, unchanged zoom gives
        // ratio 1 and no move.
        float ratio = getZoom() / old;
        float left = focusX - (focusX - contentRect.left) * ratio;
        float top = focusY - (focusY - contentRect.top) * ratio;
        contentRect.set(left, top, left + contentWidth * getZoom(), top + contentHeight * getZoom());
        clamp();
        container.invalidate();
    }

    /**
     * Moves the content by dx, dy view pixels, kept inside the scroll range.
     */
    public void panBy(float dx, float dy, boolean allowOverScroll)
    {
        contentRect.offset(dx, dy);
        clamp();
        container.invalidate();
    }

    public void clamp()
    {
        computeBounds(true, boundsX);
        computeBounds(false, boundsY);
        // offsetTo keeps the width and height and moves only the corner.
        contentRect.offsetTo(Math.max(boundsX.min, Math.min(boundsX.max, contentRect.left)),
                             Math.max(boundsY.min, Math.min(boundsY.max, contentRect.top)));
    }

    public void computeBounds(boolean horizontal, ZoomBounds bounds)
    {
        float view = horizontal ? container.getWidth() : container.getHeight();
        float scaled = horizontal ? contentRect.width() : contentRect.height();
        // When the content is larger than the view, the corner may range from view - scaled (far
        // edges aligned) up to 0 (near edges aligned). Example: view 1000 and content 1500 give
        // -500..0.
        if (scaled > view)
        {
            bounds.min = (int) (view - scaled);
            bounds.max = 0;
        }
        else
        {
            // When the content is smaller, the range collapses to the one value that centres it.
            // Example: view 1000 and content 600 give 200.
            bounds.min = bounds.max = (int) ((view - scaled) / 2.0f);
        }
        // The int cast truncates toward zero.
        bounds.start = (int) (horizontal ? contentRect.left : contentRect.top);
        // Within clamp, start and locked describe the corner before it is moved.
        bounds.locked = bounds.start < bounds.min || bounds.start > bounds.max;
    }

    public ZoomPoint getOverScroll()
    {
        computeBounds(true, boundsX);
        computeBounds(false, boundsY);
        // Signed distance outside the range: negative below min, positive above max, and 0 inside.
        // Example: min -500 and start -520 give -20.
        overScroll.x = boundsX.start < boundsX.min ? boundsX.start - boundsX.min : Math.max(0, boundsX.start - boundsX.max);
        overScroll.y = boundsY.start < boundsY.min ? boundsY.start - boundsY.min : Math.max(0, boundsY.start - boundsY.max);
        return overScroll;
    }

    public int maxOverScroll()
    {
        // A tenth of the view's smaller side; for example, a 1080 x 1600 view gives 108.
        return (int) (0.1f * Math.min(container.getWidth(), container.getHeight()));
    }

    /**
     * Refused until the content is laid out. Leaving the flinging state stops the fling.
     */
    public boolean trySetState(int newState)
    {
        if (!ready)
            return false;
        // Stopping the scroller makes the next flingStep end the fling.
        if (state == FLINGING && newState != FLINGING)
            flingScroller.forceFinished(true);
        state = newState;
        return true;
    }

    /**
     * One frame of a fling (ViewTask tag 17); true while it goes on.
     */
    public boolean flingStep()
    {
        // computeScrollOffset advances the scroller and returns false once it has finished. At
        // that point a fling state falls back to idle, and any other state is left as it is.
        if (state != FLINGING || !flingScroller.computeScrollOffset())
        {
            if (state == FLINGING)
                state = IDLE;
            return false;
        }
        // The scroller's position is used directly as the content corner, and clamp brings it back
        // into range.
        contentRect.offsetTo(flingScroller.getCurrX(), flingScroller.getCurrY());
        clamp();
        container.invalidate();
        return true;
    }

    /**
     * Hands the container's touch events to the pinch and pan detectors.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = scaleDetector.onTouchEvent(event);
        // Pan and fling detection is skipped while a pinch is in progress, so two-finger moves
        // only zoom.
        if (!scaleDetector.isInProgress())
            handled |= flingDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only the scroll state ends with the touch; pinch and fling states end through their own
        // callbacks.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == SCROLLING)
            trySetState(IDLE);
        return handled;
    }
}
