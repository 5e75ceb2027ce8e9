package app.zoom;

import android.util.Log;

/**
 * Verbose log of the zoom engine, tagged by its owner's name.
 */
public final class ZoomLogger
{
    public final String tag;

    public ZoomLogger(String tag)
    {
        this.tag = tag;
    }

    public void log(Object... parts)
    {
        if (!Log.isLoggable(tag, Log.VERBOSE))
            return;
        StringBuilder sb = new StringBuilder();
        for (Object part : parts)
            sb.append(part).append(' ');
        Log.v(tag, sb.toString());
    }
}
