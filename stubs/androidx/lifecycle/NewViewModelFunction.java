// Stands for the view-model initializer lambda of androidx.lifecycle (SavedStateHandleSupport), which is not public: makes a new view model.
package androidx.lifecycle;

import app.functional.UnaryFunction;

public final class NewViewModelFunction implements UnaryFunction
{
    public static final NewViewModelFunction INSTANCE = new NewViewModelFunction();

    @Override
    public Object apply(Object extras)
    {
        return new ViewModel()
        {
        };
    }
}
