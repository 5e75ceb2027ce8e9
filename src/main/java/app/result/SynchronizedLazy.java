/*
 * Computes a value from a supplier on first request and caches it, with concurrent first callers
 * serialized on the instance itself as the lock.
 */
package app.result;

import androidx.lifecycle.NewViewModelSupplier;

import app.functional.Supplier;


import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy<T> implements Serializable {
    public Supplier initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(NewViewModelSupplier initializer) {
        this.initializer = initializer;
        // The UninitializedValue sentinel marks "not computed yet", so a supplier that returns
        // null still has that null cached and is not run again.
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    // Double-checked locking: the initializer runs once and is then released.
    @SuppressWarnings("unchecked")
    public final T getValue() {
        T result;
        T current = (T) this.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.lock) {
            // Re-reading under the lock stops a thread that waited here from running the supplier
            // a second time after another thread has already stored the value.
            result = (T) this.value;
            if (result == uninitialized) {
                Supplier supplier = this.initializer;
                Intrinsics.checkNotNull(supplier);
                result = (T) supplier.create();
                this.value = result;
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Reports the value only after it has been computed and never triggers the supplier
        // itself.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
