package app.lifecycle.factory;

import androidx.lifecycle.NewViewModelFunction;

import app.functional.UnaryFunction;

public final class InitializerSpec {

    public final Class viewModelClass;

    public final UnaryFunction initializer;

    /**
     * Only the class varies; every spec shares the NewViewModelFunction.INSTANCE initializer.
     */
    public InitializerSpec(Class cls) {
        NewViewModelFunction initializer = NewViewModelFunction.INSTANCE;
        this.viewModelClass = cls;
        this.initializer = initializer;
    }
}
