package P;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * androidx DrawerLayout under its obfuscated name.
 */
public class f_2 extends DrawerLayout
{
    public f_2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
