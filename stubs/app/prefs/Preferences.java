// Stands for the view-model factory of androidx.loader.app.LoaderManagerImpl.LoaderViewModel (library copy).
package app.prefs;

public final class Preferences
{
}
