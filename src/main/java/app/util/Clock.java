package app.util;

import android.content.Context;

import com.google.android.gms.internal.ads.dw;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Clock
{
    /**
     * Reads exactly count bytes of the stream into buffer, or throws.
     */
    public static void readBytes(Context context, dw file, byte[] buffer, int count) throws IOException
    {
        InputStream in = (InputStream) file.value;
        int done = 0;
        while (done < count)
        {
            int read = in.read(buffer, done, count - done);
            if (read < 0)
            {
                throw new EOFException("shades.bin: " + done + " of " + count + " bytes");
            }
            done += read;
        }
    }
}
