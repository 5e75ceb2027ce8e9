// Stands for the lazy view-model initializer lambda of androidx.lifecycle (SavedStateHandlesProvider), which is not public: makes a new view model.
package androidx.lifecycle;

import app.functional.Supplier;

public final class NewViewModelSupplier implements Supplier
{
    @Override
    public Object create()
    {
        return new ViewModel()
        {
        };
    }
}
