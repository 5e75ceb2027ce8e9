// Stands for kotlin.jvm.internal.Intrinsics (library copy), called with the name before the value; hands on to it.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions
{
    public static void checkNotNullParameter(String name, Object value)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(String name, Object value)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value)
    {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value)
    {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String name)
    {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean areEqual(Object first, Object second)
    {
        return Intrinsics.areEqual(first, second);
    }
}
