package androidx.fragment.app;

import android.content.Context;

/**
 * Fragment as the dialog listeners see it: its activity and context. m_2 (a real DialogFragment,
 * so it cannot also extend a class here) implements it.
 */
public interface p_2
{
    t_2 i();

    Context k();
}
