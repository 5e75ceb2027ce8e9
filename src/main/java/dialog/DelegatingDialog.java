/*
 * A ComponentDialog that passes its content, title, options menu and stop/destroy steps to a
 * DialogDelegateImpl, which getDelegate creates lazily and every override shares. The constructor
 * resolves a theme id of 0 from the context's dialogTheme attribute. It passes the result to the
 * base dialog and to the delegate's themeResId, then installs the delegate's content. findViewById
 * and addContentView first make the delegate build its sub-decor, so views are found and added
 * inside it. Key events go through KeyEventDispatcher with keyDispatcher, and
 * superDispatchKeyEvent gives that path the base-class handling.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;


import androidx.activity.ComponentDialog;
import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.core.view.KeyEventDispatcher;
import com.solmevel.mots_fleches.R;

public class DelegatingDialog extends ComponentDialog implements KeyEventDispatcher.Component {
    public DialogDelegateImpl delegate;

    public final KeyDispatcher keyDispatcher;

    /**
     * Looks up dialogTheme in the context's theme, following references, and returns its resource
     * id, which stays 0 if the attribute is not set.
     */
    private static int resolveTheme(Context context) {
        TypedValue themeTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, themeTypedValue, true);
        return themeTypedValue.resourceId;
    }

    public DelegatingDialog(Context context, int themeId) {
        // The base dialog needs its theme while it is being constructed, so a theme id of 0 is
        // resolved here before super runs.
        super(context, (themeId == 0) ? resolveTheme(context) : themeId);

        keyDispatcher = new KeyDispatcher(this);

        // getDelegate builds the delegate around the window that the base constructor has already
        // created.
        DialogDelegate delegate = getDelegate();

        if (themeId == 0) {
            // A theme id of 0 is resolved from the context's theme.
            TypedValue resolvedTheme = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, resolvedTheme, true);
            themeId = resolvedTheme.resourceId;
        }

        DialogDelegateImpl delegateImpl = (DialogDelegateImpl) delegate;
        // The delegate gets the same resolved theme id as the base dialog, because the 0 case is
        // resolved again just above.
        delegateImpl.themeResId = themeId;
        delegate.installContent();
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        DialogDelegateImpl delegateImpl = (DialogDelegateImpl) getDelegate();
        // ensureSubDecor runs first so that android.R.id.content exists inside subDecor.
        delegateImpl.ensureSubDecor();

        ((ViewGroup) delegateImpl.subDecor.findViewById(android.R.id.content))
                .addView(view, params);

        // After the view is added, the window's current callback is handed to the delegate's
        // callbackWrapper.
        delegateImpl.callbackWrapper.attach(delegateImpl.window.getCallback());
    }

    public final DialogDelegate getDelegate() {
        if (delegate == null) {
            // The delegate is built on first use and reused by all later calls.
            delegate = new DialogDelegateImpl(getContext(), getWindow(), this, this);
        }
        return delegate;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The delegate's onDestroy runs after the base dismiss has finished.
        getDelegate().onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Sends the event through KeyEventDispatcher with the decor view, so keyDispatcher and
        // this component can take it before the default handling.
        return KeyEventDispatcher.dispatchKeyEvent(keyDispatcher, getWindow().getDecorView(), this, event);
    }

    /**
     * The base-class dispatch, for callers that hold this dialog as a KeyEventDispatcher.Component.
     */
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final View findViewById(int id) {
        DialogDelegateImpl delegateImpl = (DialogDelegateImpl) getDelegate();
        delegateImpl.ensureSubDecor();
        return delegateImpl.window.findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DialogDelegate delegate = getDelegate();
        // The delegate's onCreate comes before the base onCreate, and installContent comes after
        // it.
        delegate.onCreate();

        super.onCreate(savedInstanceState);

        delegate.installContent();
    }

    @Override
    public final void onStop() {
        super.onStop();

        DialogDelegate delegate = getDelegate();
        DialogDelegateImpl delegateImpl = (DialogDelegateImpl) delegate;
        // After the delegate is marked stopped, any action bar is flagged as hidden and its
        // running animation, if there is one, is cancelled.
        delegateImpl.markStopped();
        ActionBarImpl actionBar = delegateImpl.actionBar;

        if (actionBar != null) {
            actionBar.shown = false;
            ViewPropertyAnimatorCompatSet currentAnimator = actionBar.currentAnimator;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
        }
    }

    @Override
    public final void setContentView(int layoutResId) {
        DialogDelegate delegate = getDelegate();
        delegate.setContentView(layoutResId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().setTitle(title);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource id is turned into a string so that the delegate receives text rather than
        // an id.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public final void setContentView(View view) {
        DialogDelegate delegate = getDelegate();
        delegate.setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        DialogDelegate delegate = getDelegate();
        delegate.setContentView(view, params);
    }
}
