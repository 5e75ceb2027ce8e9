// Stands for androidx.recyclerview.widget.RecyclerView.LayoutParams: the item decoration insets as a field.
package layout;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutParams extends RecyclerView.LayoutParams
{
    public final Rect decorInsets = new Rect();

    public LayoutParams(int width, int height)
    {
        super(width, height);
    }
}
