/*
 * Discovers startup initializers named in a metadata Bundle and creates each of their components
 * once, dependencies first. getInstance returns a process-wide instance made on first use.
 * discoverInitializers collects every Initializer class whose metadata value matches the
 * startup_name string, then runs initialize on each with one shared in-progress set. initialize
 * recurses into dependencies, caches each result in createdComponents, and uses the in-progress
 * set to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.solmevel.mots_fleches.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class StartupManager {

    public final Context appContext;
    public final HashSet<Class<? extends Initializer>> discoveredInitializers;
    public final HashMap<Class<?>, Object> createdComponents;
    public static final Object lock = new Object();
    /**
     * The volatile field plus the second null check under lock mean that concurrent first calls
     * build only one instance.
     */
    public static volatile StartupManager instance;

    public StartupManager(Context context) {
        // Only the application context is kept, so the manager does not hold on to an Activity.
        appContext = context.getApplicationContext();
        discoveredInitializers = new HashSet<>();
        createdComponents = new HashMap<>();
    }

    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public final void discoverInitializers(Bundle metadata) {
        final String initializerName = appContext.getString(R.string.startup_name);
        if (metadata != null) {
            try {
                final HashSet<Class<?>> hashSet = new HashSet<>();
                for (String key : metadata.keySet()) {
                    // Keys are class names. Only entries whose string value equals startup_name
                    // are loaded, and classes that are not Initializers are skipped silently.
                    if (initializerName.equals(metadata.getString(key, null))) {
                        final Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discoveredInitializers.add((Class<? extends Initializer>) clazz);
                        }
                    }
                }
                for (Class<? extends Initializer> initializerClass : discoveredInitializers) {
                    initialize(initializerClass, hashSet);
                }
            } catch (ClassNotFoundException ex) {
                // A missing class fails the whole startup with a StartupException.
                throw new StartupException(ex);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final Object initialize(Class<?> initializerClass, HashSet<Class<?>> initializingSet) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(initializerClass.getSimpleName());
            }
            // initializingSet holds the classes on the current dependency path. If A depends on B
            // and B depends on A, the call for A made from B finds A here and throws.
            if (initializingSet.contains(initializerClass)) {
                throw new IllegalStateException("Cannot initialize " + initializerClass.getName() + ". Cycle detected.");
            }
            if (!createdComponents.containsKey(initializerClass)) {
                initializingSet.add(initializerClass);
                try {
                    final Initializer initializerInstance = (Initializer) initializerClass.getDeclaredConstructor().newInstance();
                    List<Class<?>> dependencies = initializerInstance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependencyClass : dependencies) {
                            if (!createdComponents.containsKey(dependencyClass)) {
                                initialize(dependencyClass, initializingSet);
                            }
                        }
                    }
                    // Dependencies finish before create runs. The class leaves the path set only
                    // after its component has been made.
                    Object component = initializerInstance.create(appContext);
                    initializingSet.remove(initializerClass);
                    createdComponents.put(initializerClass, component);
                    return component;
                } catch (Throwable ex) {
                    throw new StartupException(ex);
                }
            }
            // The component was already made, so the cached one is returned without running the
            // initializer again.
            return createdComponents.get(initializerClass);
        } finally {
            Trace.endSection();
        }
    }
}
