// Stands for androidx.lifecycle.ViewModelProvider.Factory (library copy): a() = create(Class), c() = create(Class, CreationExtras).
package androidx.lifecycle;

import app.lifecycle.factory.MutableCreationExtras;

public interface N_2 extends ViewModelProvider.Factory
{
    L_2 a(Class cls);

    L_2 c(Class cls, MutableCreationExtras extras);

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> cls)
    {
        return (T) a(cls);
    }
}
