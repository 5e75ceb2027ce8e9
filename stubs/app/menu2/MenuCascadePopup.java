// Stands for androidx.appcompat.view.menu.CascadingMenuPopup (library copy; only the members the copies use).
package app.menu2;

public class MenuCascadePopup
{
    public boolean shouldCloseImmediately;
}
