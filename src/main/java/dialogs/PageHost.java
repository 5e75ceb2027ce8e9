package dialogs;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A page whose content view is set by the splash helper once the data is loaded.
 */
public interface PageHost
{
    int getLayoutId();

    AppCompatActivity getHostActivity();
}
