// Stands for androidx.appcompat.view.menu.MenuBuilder as the submenu runnable sees it (library copy).
package app.menu2;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuPresenter
{
    public MenuBuilder menu;

    public boolean performItemAction(MenuItem item, Object presenter, int flags)
    {
        return menu.performItemAction(item, flags);
    }
}
