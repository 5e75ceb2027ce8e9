/*
 * One class filling several unrelated roles. Each constructor picks a role, stores its objects in
 * extra, source and sink, and records the role in variant. The roles are interstitial ad callback
 * forwarding, Room access for game states (variant 0), lifecycle event dispatch through a Handler
 * (variant 4) and reflective method lookup and call (variant 8). Variants 2, 3, 5 and 6 only hold
 * objects. Methods cast the fields to the types their own role expects, so calling one on an
 * instance built for another role throws ClassCastException.
 */
package app.gamestate;

import androidx.lifecycle.LifecycleObserver;

import androidx.room.RoomDatabase;

import android.os.Handler;

import androidx.lifecycle.DispatchRunnable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import storage.StateDeleteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmevel.mots_fleches.views.SingleLineQuestionView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.internal.ads.mg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.constraintlayout.core.PriorityGoalRow;
import constraintlayout.SolverVariable;
import storage.StateInsertionAdapter;

/**
 * Shared holder whose fields are used differently depending on {@link #variant}.
 */
public final class InterstitialAdapter implements CustomEventInterstitialListener, LifecycleObserver {

    public final int variant;
    public Object extra;
    public Object source;
    public Object sink;

    public InterstitialAdapter(Object extra, Object source, Object sink, int variant) {
        this.variant = variant;
        this.extra = extra;
        this.source = source;
        this.sink = sink;
    }

    /**
     * Ad callbacks cast sink to the interstitial listener and pass the stored adapter along with
     * any error code or error.
     */
    @Override
    public final void onAdClicked() {
        mg.zze("Custom event adapter called onAdClicked.");
        ((MediationInterstitialListener) this.sink).onAdClicked((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdClosed() {
        mg.zze("Custom event adapter called onAdClosed.");
        ((MediationInterstitialListener) this.sink).onAdClosed((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        mg.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.sink).onAdFailedToLoad((CustomEventAdapter) this.source, errorCode);
    }

    @Override
    public final void onAdLeftApplication() {
        mg.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationInterstitialListener) this.sink).onAdLeftApplication((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdLoaded() {
        mg.zze("Custom event adapter called onReceivedAd.");
        ((MediationInterstitialListener) this.sink).onAdLoaded((CustomEventAdapter) this
                .extra);
    }

    @Override
    public final void onAdOpened() {
        mg.zze("Custom event adapter called onAdOpened.");
        ((MediationInterstitialListener) this.sink).onAdOpened((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdFailedToLoad(final AdError error) {
        mg.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.sink).onAdFailedToLoad((CustomEventAdapter) this.source, error);
    }

    /**
     * Only variant 2 has its own form: "[ ", then the first nine goal strength values of source
     * each followed by a space when source is set, then "] " and source. An instance from the
     * two-row constructor leaves source null and prints "[ ] null".
     */
    @Override
    public final String toString() {
        String string;
        StringBuilder sb2;
        switch (variant) {
            case 2: {
                string = "[ ";
                if (source != null) {
                    for (int i = 0; i < 9; ++i) {
                        string = string + ((SolverVariable) this.source).goalStrengthVector[i] + " ";
                    }
                }
                sb2 = new StringBuilder();
                sb2.append(string);
                sb2.append("] ");
                sb2.append(this.source);
                return sb2.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Variant 6 holds the question view in source and its text in sink; extra stays null.
     */
    public InterstitialAdapter(SingleLineQuestionView view, String text) {
        variant = 6;
        extra = null;
        this.source = view;
        this.sink = text;
    }

    /**
     * Variant 0: source is the database, sink an insertion adapter with code 7 and extra a delete
     * statement with code 1, both bound to this object and the database.
     */
    public InterstitialAdapter(RoomDatabase database) {
        variant = 0;
        this.source = database;
        this.sink = new StateInsertionAdapter(this, (RoomDatabase) source, 7);
        this.extra = new StateDeleteStatement(this, (RoomDatabase) source, 1);
    }

    public final void runTransactionAndRelease() {
        ((RoomDatabase) source).assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the pool even when the transaction fails.
        final SupportSQLiteStatement compileStatement = ((StateDeleteStatement) extra).acquire();
        try {
            ((RoomDatabase) source).beginTransaction();
            try {
                // If execute throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the delete back.
                compileStatement.execute();
                ((RoomDatabase) source).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) source).endTransaction();
            }
        } finally {
            ((StateDeleteStatement) extra).release(compileStatement);
        }
    }

    /**
     * The insert runs inside its own transaction and is committed only if it does not throw.
     */
    public final void insertCellState(final CellMaskState cellMaskState) {
        ((RoomDatabase) source).assertNotSuspendingTransaction();
        ((RoomDatabase) source).beginTransaction();
        try {
            ((StateInsertionAdapter) sink).insert(cellMaskState);
            ((RoomDatabase) source).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) source).endTransaction();
        }
    }

    /**
     * Variant 4: the registry tracks the given owner's lifecycle, and the no-argument Handler is
     * bound to the calling thread's Looper.
     */
    public InterstitialAdapter(LifecycleOwner owner) {
        variant = 4;
        this.source = new LifecycleRegistry(owner);
        this.sink = new Handler();
    }

    /**
     * extra holds the last dispatch that was queued. It is run directly before a new one is built,
     * so events reach the registry in the order they were posted.
     */
    public final void postDispatch(final Lifecycle.Event event) {
        // Run the pending dispatch before queueing the next one
        if (this.extra != null) {
            ((DispatchRunnable) extra).run();
        }
        // The new dispatch is remembered and posted to the front of the Handler queue, ahead of
        // other pending messages.
        final DispatchRunnable dispatch = new DispatchRunnable((LifecycleRegistry) source, event);
        this.extra = dispatch;
        ((Handler) sink).postAtFrontOfQueue(dispatch);
    }

    /**
     * Variant 3: source holds the runnable, sink an empty copy-on-write list and extra an empty
     * HashMap.
     */
    public InterstitialAdapter(Runnable runnable) {
        variant = 3;
        this.sink = new CopyOnWriteArrayList();
        this.extra = new HashMap();
        this.source = runnable;
    }

    /**
     * Variant 5: source and sink are the same immutable empty list and extra stays null.
     */
    public InterstitialAdapter() {
        variant = 5;
        List emptyList = Collections.emptyList();
        this.source = emptyList;
        this.sink = emptyList;
    }

    /**
     * Variant 2: the first row goes in extra and the second in sink; source stays null.
     */
    public InterstitialAdapter(PriorityGoalRow first, PriorityGoalRow second) {
        variant = 2;
        this.sink = second;
        this.extra = first;
    }

    /**
     * Variant 8: source is the required return type (null accepts any), sink is the method name
     * and extra holds the parameter types.
     */
    public InterstitialAdapter(Class<?> returnType, String methodName, Class<?>[] parameterTypes) {
        variant = 8;
        this.source = returnType;
        this.sink = methodName;
        this.extra = parameterTypes;
    }

    /**
     * Looks up the public method named by {@link #sink}; returns null when it is missing,
     * not public or has an unexpected return type.
     */
    public final Method findMethod(Class<?> cls) {
        String methodName = (String) sink;
        Method result = null;
        // With a null name nothing is looked up and null is returned.
        if (methodName != null) {
            Method candidate = null;
            try {
                // getMethod searches public methods, inherited ones included, and throws
                // NoSuchMethodException when none matches, which is caught below.
                Method method = cls.getMethod((String) sink, (Class<?>[]) (Class[]) extra);
                // Bit 0x1 is Modifier.PUBLIC; a method without it is treated as absent.
                if ((method.getModifiers() & 0x1) == 0) {
                    method = null;
                }
                candidate = method;
            } catch (NoSuchMethodException e) {
                // not available on this class
            }
            if (candidate != null) {
                result = candidate;
                if ((Class) source != null) {
                    // The return type must be assignable to source. For example, a method
                    // returning String passes when source is CharSequence.class and gives null
                    // when source is Integer.class.
                    if (!((Class) source).isAssignableFrom(candidate.getReturnType())) {
                        return null;
                    }
                }
            }
        }
        return result;
    }

    public final Object invoke(final Object target, final Object... args) throws InvocationTargetException {
        final Method method = findMethod(target.getClass());
        if (method == null) {
            // A missing method is an AssertionError here. An InvocationTargetException from the
            // called method passes to the caller unchanged.
            throw new AssertionError("Method " + (String) sink + " not supported for object " + target);
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            // Wraps the access failure so the caller gets one unchecked error type, with the
            // original failure kept as the cause.
            final AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Like invoke, but a missing method or an IllegalAccessException just means nothing is called.
     */
    public final void invokeOptional(final Object target, final Object... args) {
        try {
            final Method method = findMethod(target.getClass());
            if (method != null) {
                try {
                    method.invoke(target, args);
                } catch (IllegalAccessException ignored) {
                }
            }
        } catch (InvocationTargetException e) {
            final Throwable targetException = e.getTargetException();
            // A RuntimeException thrown by the called method is rethrown unwrapped; checked
            // exceptions and Errors are wrapped in an AssertionError.
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            final AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }
}
