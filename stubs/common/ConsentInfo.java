// Stands for the ad SDK's consent service (user messaging platform): whether the privacy options were asked for, and its privacy-options form. No consent service runs here, so the form never loads.
package common;

import android.app.Activity;

public final class ConsentInfo
{
    public static final ConsentInfo instance = new ConsentInfo();

    /** Whether the privacy options were asked for; null until they are. */
    public final Flag status = new Flag();

    /** Whether the privacy-options form is loaded; without a consent service, never. */
    public boolean isFormReady()
    {
        return false;
    }

    /** Shows the privacy-options form; there is none to show. */
    public void showPrivacyOptions(Activity activity)
    {
    }

    public static final class Flag
    {
        public Boolean value;

        public Boolean get()
        {
            return value;
        }

        public void set(boolean value)
        {
            this.value = value;
        }
    }
}
