// Stands for the view-model factory of androidx.loader.app.LoaderManagerImpl.LoaderViewModel.
package app.lifecycle.viewmodel;

public final class LoaderViewModelFactory
{
}
