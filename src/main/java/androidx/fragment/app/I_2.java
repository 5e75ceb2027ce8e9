package androidx.fragment.app;

/**
 * FragmentManager as the dialogs' show methods take it.
 */
public final class I_2
{
    public final FragmentManager manager;

    public I_2(FragmentManager manager)
    {
        this.manager = manager;
    }

    public boolean I()
    {
        return manager.isStateSaved();
    }
}
