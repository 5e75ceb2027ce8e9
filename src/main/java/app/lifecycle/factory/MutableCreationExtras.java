package app.lifecycle.factory;

import checks.Preconditions;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras(CreationExtras initialExtras) {
        Preconditions.checkNotNullParameter("initialExtras", initialExtras);
        // Starts with every entry from initialExtras; set may add to or replace them afterwards.
        this.map.putAll(initialExtras.map);
    }

    public final void set(CreationExtrasKey key, Object t) {
        this.map.put(key, t);
    }
}
