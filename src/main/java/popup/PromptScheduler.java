package popup;



import android.app.Activity;
import app.gamestate.GameSettings;
import ads.InterstitialLoader;

/**
 * The in-house prompt scheduler of the rating prompt. The low 4 bits of primaryState and
 * secondaryState hold a status; the upper bits of primaryState a day number since the epoch.
 * Primary status: 0 never asked, 1 asked and not rated, 2 rated on that day. Secondary status: 1
 * the prompt comes back, 2 no prompt. primaryState and nextCheck are kept in the settings
 * (RATE_PROMPT, NEXT_RATE_PROMPT).
 */
public final class PromptScheduler
{
    public static PromptScheduler instance;

    public int primaryState = 0;
    public int secondaryState = 1;
    /**
     * Seconds; -1 when no check is scheduled.
     */
    public long nextCheck = -1L;
    /**
     * Seconds; the About page pushes it past an ad it shows.
     */
    public long nextTime = 0L;
    /**
     * The interstitial loader.
     */
    public final InterstitialLoader loader = new InterstitialLoader();
    /**
     * Where the statuses are kept; null until syncWith.
     */
    public GameSettings settings = null;

    /**
     * Whether prompts and the privacy options are in use: not when the secondary status is 2.
     */
    public static boolean isEnabled()
    {
        return instance != null && (instance.secondaryState & 0xf) != 2;
    }

    public static void initialize()
    {
        if (instance == null)
            instance = new PromptScheduler();
    }

    /**
     * Reads the kept statuses, once.
     */
    public void syncWith(Activity activity)
    {
        if (settings != null)
            return;

        settings = GameSettings.getInstance(activity);
        primaryState = settings.prefs.getInt("RATE_PROMPT", 0);
        nextCheck = settings.prefs.getLong("NEXT_RATE_PROMPT", -1L);
    }

    public void setState(int status, int day)
    {
        primaryState = (day << 4) | (status & 0xf);
        if (settings != null)
            settings.editor.putInt("RATE_PROMPT", primaryState).apply();
    }

    public void setNextCheck(long time)
    {
        nextCheck = time;
        if (settings != null)
            settings.editor.putLong("NEXT_RATE_PROMPT", nextCheck).apply();
    }
}
