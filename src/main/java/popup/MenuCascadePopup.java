package popup;

import android.app.Activity;

import puzzle.AdLoader;

/**
 * The in-house prompt scheduler. The low 4 bits of primaryState and secondaryState hold a status;
 * the upper bits of primaryState a day number since the epoch. Secondary status 2 means no prompt
 * is needed: there is no consent service on this machine, so that is where it starts.
 */
public final class MenuCascadePopup
{
    public static MenuCascadePopup instance;

    public int primaryState = 0;
    public int secondaryState = 2;
    /**
     * Seconds; -1 when no check is scheduled.
     */
    public long nextCheck = -1L;
    /**
     * Seconds; the About page pushes it past an ad it shows.
     */
    public long nextTime = 0L;
    /**
     * The ad loader (the ad SDK stand-in).
     */
    public final AdLoader loader = new AdLoader();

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
            instance = new MenuCascadePopup();
    }

    /**
     * Brings the statuses up to date for this activity; nothing to ask without a consent service.
     */
    public void syncWith(Activity activity)
    {
    }

    public void setState(int status, int day)
    {
        primaryState = (day << 4) | (status & 0xf);
    }

    public void setNextCheck(long time)
    {
        nextCheck = time;
    }
}
