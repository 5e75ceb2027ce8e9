// Stands for androidx.lifecycle.ViewModelProvider.Factory as ViewModelInitializerFactory implements it: a() = create(Class),
// c() = create(Class, CreationExtras).
package app.lifecycle.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public interface ViewModelFactory extends ViewModelProvider.Factory
{
    ViewModel a(Class cls);

    ViewModel c(Class cls, MutableCreationExtras extras);

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> cls)
    {
        return (T) a(cls);
    }
}
