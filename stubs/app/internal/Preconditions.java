// Stands for kotlin.jvm.internal.Intrinsics (Kotlin's null checks), handing on to it.
package app.internal;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions
{
    public static void checkParameter(String name, Object value)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitialized(String name)
    {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
