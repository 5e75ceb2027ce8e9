// Stands for androidx.appcompat.view.menu.MenuPopup: the popups whose anchor MenuAttachListener watches.
package app.menu2;

public interface AttachStateHost
{
}
