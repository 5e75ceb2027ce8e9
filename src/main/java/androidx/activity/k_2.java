package androidx.activity;

import android.content.Context;

/**
 * ComponentDialog under its obfuscated name.
 */
public class k_2 extends ComponentDialog
{
    public k_2(Context context, int themeResId)
    {
        super(context, themeResId);
    }
}
