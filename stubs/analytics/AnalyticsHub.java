// Stands for the analytics SDK's session start (an outside service): nothing is sent.
package analytics;

public final class AnalyticsHub
{
    public static void start()
    {
    }
}
