// Stands for androidx.collection.SparseArrayCompat: its value array and size.
package app.collection;

public final class ObjectStore
{
    public Object[] values = new Object[10];
    public int size;
}
