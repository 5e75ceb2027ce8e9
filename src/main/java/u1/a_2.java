package u1;

import kotlin.jvm.internal.Intrinsics;

/**
 * kotlin.jvm.internal.Intrinsics under its short name, with the arguments in the renamed order.
 */
public final class a_2
{
    public static void o(String name, Object value)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
