// Stands for androidx.appcompat.widget.AppCompatSpinner.DropdownPopup: a list popup anchored to its spinner.
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public class AnchoredPopupWindow extends ListPopupWindow
{
    public final View ownerView;
    public final Rect visibleRect = new Rect();

    public AnchoredPopupWindow(Context context, View ownerView)
    {
        super(context);
        this.ownerView = ownerView;
        setAnchorView(ownerView);
    }

    /**
     * The popup is as wide as its spinner, less the spinner's padding.
     */
    public void computeContentWidth()
    {
        setContentWidth(ownerView.getWidth() - ownerView.getPaddingLeft() - ownerView.getPaddingRight());
    }
}
