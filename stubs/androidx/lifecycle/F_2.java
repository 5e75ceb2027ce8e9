// Stands for the view-model initializer lambda of androidx.lifecycle (SavedStateHandleSupport): makes a new view model.
package androidx.lifecycle;

import app.functional.UnaryFunction;

public final class F_2 implements UnaryFunction
{
    public static final F_2 s = new F_2();

    @Override
    public Object apply(Object extras)
    {
        return new L_2();
    }
}
