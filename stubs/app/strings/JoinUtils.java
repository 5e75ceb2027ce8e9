// Stands for kotlin.collections.CollectionsKt.joinToString (library copy); bit 1 of defaults = default separator ", ".
package app.strings;

import app.functional.UnaryFunction;

public final class JoinUtils
{
    public static String joinToString(Iterable items, String separator, UnaryFunction transform, int defaults)
    {
        String sep = (defaults & 1) != 0 ? ", " : separator;
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (Object item : items)
        {
            if (count++ > 0)
                out.append(sep);
            out.append(transform == null ? item : transform.apply(item));
        }
        return out.toString();
    }
}
