/*
 * On a finger lift over a URLSpan, it passes the span's address to the listener and consumes the
 * event. Other events, and lifts outside any link, go to LinkMovementMethod unchanged.
 */
package text;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that hands a tapped link's address to its listener instead of opening it.
 */
public final class LinkClickMovement extends LinkMovementMethod
{
    public final LinkClickListener listener;

    public LinkClickMovement(Context context, LinkClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return super.onTouchEvent(widget, buffer, event);

        // The character under the finger, as LinkMovementMethod finds it.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        // Subtracting the padding and adding the scroll turns touch coordinates into positions in
        // the text layout.
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // The character offset nearest x on the line under y.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

        // A zero-width range finds the spans that cover this offset; if several do, the first is
        // used.
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0)
            return super.onTouchEvent(widget, buffer, event);

        listener.onLinkClick(links[0].getURL());
        // Returning true consumes the lift, so LinkMovementMethod never opens the link itself.
        return true;
    }
}
