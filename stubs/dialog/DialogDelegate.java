// Stands for androidx.appcompat.app.AppCompatDelegate (the members DelegatingDialog calls).
package dialog;

import android.view.View;
import android.view.ViewGroup;

public abstract class DialogDelegate
{
    /**
     * Takes no saved-state Bundle, unlike AppCompatDelegate's onCreate(Bundle).
     */
    public abstract void onCreate();

    public abstract void installContent();

    public abstract void onDestroy();

    public abstract void invalidateOptionsMenu();

    public abstract void setContentView(int layoutResId);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams params);

    public abstract void setTitle(CharSequence title);

    public abstract boolean requestWindowFeature(int featureId);
}
