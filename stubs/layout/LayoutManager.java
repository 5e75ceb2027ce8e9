// Stands for androidx.recyclerview.widget.RecyclerView.LayoutManager: its size as fields (mWidth, mHeight),
// the rest handed on.
package layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutManager extends RecyclerView.LayoutManager
{
    public int width;
    public int height;

    public void getTransformedBounds(View child, Rect out)
    {
        getTransformedBoundingBox(child, true, out);
    }
}
