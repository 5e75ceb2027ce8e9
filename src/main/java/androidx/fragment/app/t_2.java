package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * FragmentActivity under its obfuscated name (over AppCompatActivity, so the app's pages are
 * both). E.a() gives the fragment manager the dialogs are shown with.
 */
public class t_2 extends AppCompatActivity
{
    public final t_2 E = this;

    public final I_2 a()
    {
        return new I_2(getSupportFragmentManager());
    }
}
