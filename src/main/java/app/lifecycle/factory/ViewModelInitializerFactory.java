package app.lifecycle.factory;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializerFactory implements ViewModelFactory {

    public final InitializerSpec[] initializers;

    public ViewModelInitializerFactory(InitializerSpec... initializerArr) {
        Intrinsics.checkNotNullParameter(initializerArr, "initializers");
        this.initializers = initializerArr;
    }

    /**
     * Always throws; view models here can only be created through the overload that takes creation
     * extras.
     */
    @Override
    public final ViewModel a(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * Scans every initializer; a match whose result is not a ViewModel resets the result to null, so a
     * later bad match cancels an earlier good one.
     */
    @Override
    public final ViewModel c(Class cls, MutableCreationExtras mutableCreationExtras) {
        Object created;
        InitializerSpec[] initializerSpecArr = this.initializers;
        Object viewModel = null;
        // The last initializer registered for the class wins.
        for (InitializerSpec initializerSpec : initializerSpecArr) {
            if (Intrinsics.areEqual(initializerSpec.viewModelClass, cls)) {
                created = initializerSpec.initializer.apply(mutableCreationExtras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                }
                else{
                viewModel = null;}
            }
        }
        // Thrown both when no initializer matches and when the last match produced no ViewModel.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return (ViewModel) viewModel;
    }
}
