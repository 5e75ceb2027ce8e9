// Stands for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo.
package app.menu2;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

/**
 * The real class also holds the menu's position.
 */
public class PopupMenuItem
{
    public MenuBuilder menu;
    public MenuPopupWindow window;
}
