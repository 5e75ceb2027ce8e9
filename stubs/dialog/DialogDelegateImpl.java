// Stands for androidx.appcompat.app.AppCompatDelegateImpl: hands each call on to a real AppCompatDelegate.
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.KeyEventDispatcher;

public class DialogDelegateImpl extends DialogDelegate
{
    public final AppCompatDelegate delegate;
    public final Window window;
    public final CallbackWrapper callbackWrapper = new CallbackWrapper();
    public int themeResId;
    public ViewGroup subDecor;
    public ActionBarImpl actionBar;

    public DialogDelegateImpl(Context context, Window window, KeyEventDispatcher.Component callback, Object host)
    {
        this.window = window;
        // The callback and host arguments are ignored, and the AppCompatDelegate is made with no
        // AppCompatCallback.
        delegate = AppCompatDelegate.create(context, window, null);
    }

    /** Builds the sub decor (findViewById does) and keeps the window's decor, which holds it. */
    public void ensureSubDecor()
    {
        delegate.findViewById(android.R.id.content);
        // AppCompatDelegateImpl keeps its inflated sub decor, which sits inside the window decor;
        // this keeps the whole decor view.
        subDecor = (ViewGroup) window.getDecorView();
    }

    public void markStopped()
    {
        delegate.onStop();
    }

    @Override
    public void onCreate()
    {
        delegate.installViewFactory();
    }

    @Override
    public void installContent()
    {
        delegate.setTheme(themeResId);
        delegate.onCreate(null);
    }

    @Override
    public void onDestroy()
    {
        delegate.onDestroy();
    }

    @Override
    public void invalidateOptionsMenu()
    {
        delegate.invalidateOptionsMenu();
    }

    @Override
    public void setContentView(int layoutResId)
    {
        delegate.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view)
    {
        delegate.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        delegate.setContentView(view, params);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        delegate.setTitle(title);
    }

    @Override
    public boolean requestWindowFeature(int featureId)
    {
        return delegate.requestWindowFeature(featureId);
    }

    /** Stands for appcompat's AppCompatWindowCallback: tells the window's callback its content changed. */
    public static final class CallbackWrapper
    {
        public void attach(Window.Callback callback)
        {
            callback.onContentChanged();
        }
    }
}
