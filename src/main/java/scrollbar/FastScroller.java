/*
 * Draws a thumb on the list's right edge at a height that follows the scroll offset, and turns a
 * drag that starts on that edge into jumps to items. The constructor registers the object both as
 * the list's decoration and as its touch listener, so no other setup is needed. A press decides in
 * onInterceptTouchEvent whether a drag begins, and while dragging stays true RecyclerView sends
 * the rest of the gesture to onTouchEvent. That method maps the finger's height to an item
 * position.
 */
package scrollbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A draggable thumb along the right edge of a list; it attaches itself to the list.
 */
public final class FastScroller extends RecyclerView.ItemDecoration
    implements RecyclerView.OnItemTouchListener
{
    public final RecyclerView list;
    public final Drawable thumb;
    public boolean dragging = false;

    public FastScroller(RecyclerView list, Drawable thumb)
    {
        this.list = list;
        this.thumb = thumb;
        list.addItemDecoration(this);
        list.addOnItemTouchListener(this);
    }

    public boolean scrollable()
    {
        return list.computeVerticalScrollRange() > list.computeVerticalScrollExtent();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        if (!scrollable())
            return;

        // scrollable() has just checked that range is positive, so the division below never
        // divides by zero.
        int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
        int height = thumb.getIntrinsicHeight();
        // The long cast keeps the product from overflowing int; at offset 0 the thumb sits at the
        // top, and at offset equal to range its bottom meets the list's bottom.
        int top = (int) ((long) (list.getHeight() - height) * list.computeVerticalScrollOffset() / range);
        thumb.setBounds(list.getWidth() - thumb.getIntrinsicWidth(), top, list.getWidth(), top + height);
        thumb.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        // Only the press decides; later events of the gesture keep this verdict until the lift or
        // cancel clears it.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
            dragging = scrollable() && e.getX() >= list.getWidth() - thumb.getIntrinsicWidth();
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {
        // Clamping maps a finger above or below the list to the first or last item; with 11 items,
        // a fraction of 0.5 gives round(5.0), which is item 5.
        float fraction = Math.max(0.0f, Math.min(1.0f, e.getY() / list.getHeight()));
        int last = list.getAdapter().getItemCount() - 1;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(
            Math.round(fraction * last), 0);
        list.invalidate();

        int action = e.getActionMasked();
        // Clearing the flag here hands the next gesture back to the list unless it starts on the
        // thumb again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            dragging = false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow)
    {
    }
}
