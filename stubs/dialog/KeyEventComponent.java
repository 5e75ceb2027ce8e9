// Stands for androidx.appcompat.app.AppCompatCallback (DelegatingDialog implements none of its methods).
package dialog;

public interface KeyEventComponent
{
}
