// Stands for the entry iterator of androidx.arch.core.internal.SafeIterableMap (library copy).
package collection;

import java.util.Iterator;

public class EntryIterator implements Iterator
{
    private final Iterator entries;

    public EntryIterator(Iterator entries)
    {
        this.entries = entries;
    }

    @Override
    public boolean hasNext()
    {
        return entries.hasNext();
    }

    @Override
    public Object next()
    {
        return entries.next();
    }
}
