// Stands for kotlin.collections.CollectionsKt.listOf(vararg) (library copy): a fixed-size list over the array.
package app.lists;

import java.util.Arrays;
import java.util.List;

public final class ListUtils
{
    public static List listOf(Object[] items)
    {
        return Arrays.asList(items);
    }
}
