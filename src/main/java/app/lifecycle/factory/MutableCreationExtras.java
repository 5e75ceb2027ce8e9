/*
 * Creation extras that start with every entry of another CreationExtras and can then be changed;
 * set stores or replaces the value for a key.
 */
package app.lifecycle.factory;

import androidx.lifecycle.viewmodel.CreationExtras.Key;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }

    public final void set(Key key, Object t) {
        this.map.put(key, t);
    }
}
