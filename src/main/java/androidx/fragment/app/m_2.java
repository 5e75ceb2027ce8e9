package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * DialogFragment under its obfuscated name. The real members hand on to the obfuscated ones, so
 * the subclasses' overrides of P, R, S and z run.
 */
public class m_2 extends DialogFragment implements p_2
{
    /** The dialog theme, read when the dialog is created. */
    public int p0;

    /** Set by subclasses' z(); the real pause bookkeeping is done by super.onPause(). */
    public boolean U_3;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        p0 = getTheme();
        return P();
    }

    public Dialog P()
    {
        return super.onCreateDialog(null);
    }

    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        R(dialog, style);
    }

    public void R(Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        S(new I_2(manager), tag);
    }

    public void S(I_2 manager, String tag)
    {
        super.show(manager.manager, tag);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        z();
    }

    public void z()
    {
    }

    public Context k()
    {
        return getContext();
    }

    public t_2 i()
    {
        return (t_2) getActivity();
    }

    public t_2 I()
    {
        return (t_2) requireActivity();
    }

    public Context J()
    {
        return requireContext();
    }

    public void N()
    {
        dismiss();
    }

    public void O(boolean allowStateLoss, boolean fromOnDismiss)
    {
        dismiss();
    }

    public void Q(boolean cancelable)
    {
        setCancelable(cancelable);
    }
}
