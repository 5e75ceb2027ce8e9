package app.keypad;

import android.content.Context;
import android.media.AudioManager;

/**
 * Key click of the game page's boards, shared by the page's instances while key sound is on.
 */
public final class SoundFeedback
{
    public static SoundFeedback instance;

    public final AudioManager audioManager;

    public SoundFeedback(Context context)
    {
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }
}
