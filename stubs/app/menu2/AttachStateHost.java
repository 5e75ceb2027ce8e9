// Stands for androidx.appcompat.view.menu.MenuPopup (library copy): the popups whose anchor MenuAttachListener watches.
package app.menu2;

public interface AttachStateHost
{
}
