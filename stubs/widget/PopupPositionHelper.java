// Stands for androidx.appcompat.widget.AppCompatSpinner.Api17Impl (library copy): the view's text direction and alignment.
package widget;

import android.view.View;

public final class PopupPositionHelper
{
    public static int getTextDirection(View view)
    {
        return view.getTextDirection();
    }

    public static int getTextAlignment(View view)
    {
        return view.getTextAlignment();
    }
}
