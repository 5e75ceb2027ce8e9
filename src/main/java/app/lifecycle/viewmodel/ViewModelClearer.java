/*
 * A ViewModel owning an ObjectStore, with one LoaderViewModelFactory shared through a static
 * field; onCleared checks the store's size and, on the path that returns, nulls the value slots
 * below that size and resets size to zero.
 */
package app.lifecycle.viewmodel;

import app.collection.ObjectStore;
import app.lang.Casts;

import androidx.lifecycle.ViewModel;

public final class ViewModelClearer extends ViewModel {

    public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory();

    public final ObjectStore store = new ObjectStore();

    @Override
    protected final void onCleared() {
        ObjectStore store = this.store;
        int i = store.size;
        if (i > 0) {
            Casts.checkCast(store.values[0]);
            // Any stored entry makes clearing fail.
            throw null;
        }
        Object[] objArr = store.values;
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        store.size = 0;
    }
}
