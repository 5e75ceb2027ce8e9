package time;

public final class Clock
{
    /**
     * Wall-clock time in seconds.
     */
    public static long now()
    {
        return System.currentTimeMillis() / 1000L;
    }
}
