// Stands for androidx.lifecycle.viewmodel.CreationExtras.Key (library copy).
package app.lifecycle.factory;

public interface CreationExtrasKey
{
}
