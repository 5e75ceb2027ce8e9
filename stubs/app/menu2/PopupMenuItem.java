// Stands for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (library copy).
package app.menu2;

import androidx.appcompat.view.menu.MenuBuilder;

public class PopupMenuItem
{
    public MenuBuilder menu;
}
