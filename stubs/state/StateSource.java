// Stands for kotlin.Lazy (library copy): current() = getValue(), isReady() = isInitialized().
package state;

public interface StateSource
{
    Object current();

    boolean isReady();
}
