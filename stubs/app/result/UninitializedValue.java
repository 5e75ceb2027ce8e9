// Stands for kotlin.UNINITIALIZED_VALUE: the "not yet computed" mark of SynchronizedLazy.
package app.result;

public final class UninitializedValue
{
    public static final UninitializedValue INSTANCE = new UninitializedValue();
}
