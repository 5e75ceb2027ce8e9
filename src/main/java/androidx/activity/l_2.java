package androidx.activity;

/**
 * OnBackPressedCallback under its obfuscated name: starts disabled; a() is the back handler and
 * b(boolean) enables it.
 */
public abstract class l_2 extends OnBackPressedCallback
{
    public l_2()
    {
        super(false);
    }

    @Override
    public final void handleOnBackPressed()
    {
        a();
    }

    public abstract void a();

    public final void b(boolean enabled)
    {
        setEnabled(enabled);
    }
}
