package prompt;

/**
 * The pending report of a prompt's outcome: state 0 is idle, 1 to 4 choose the flag and id sent.
 * The rating prompt's answer sets it (common.PromptPanel); StartPage's resumes send it.
 */
public final class PromptState
{
    public static PromptState instance;
    /**
     * Request URL; the flag and the id fill its two %s. Made with each block, on the server that
     * the progress.server setting names, as the two progress URLs.
     */
    public static String template;

    public int state;
    public int remaining;
    public int retries;
    /**
     * Seconds.
     */
    public long lastTime;

    public PromptState()
    {
        template = System.getProperty("progress.server", "https://app-progress.example") + "/prompt?f=%s&id=%s";
    }
}
