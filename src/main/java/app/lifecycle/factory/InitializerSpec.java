package app.lifecycle.factory;

import androidx.lifecycle.F_2;

import app.functional.UnaryFunction;

public final class InitializerSpec {

    public final Class viewModelClass;

    public final UnaryFunction initializer;

    /**
     * Only the class varies; every spec built here shares the F_2.s initializer.
     */
    public InitializerSpec(Class cls) {
        F_2 initializer = F_2.s;
        this.viewModelClass = cls;
        this.initializer = initializer;
    }
}
