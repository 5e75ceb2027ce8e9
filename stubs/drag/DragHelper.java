// Stands for androidx.customview.widget.ViewDragHelper (library copy; the drawer copies only hold it).
package drag;

public final class DragHelper
{
}
