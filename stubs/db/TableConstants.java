// Stands for a constant that Room's multi-instance invalidation callback reads (library copy; the value is unused).
package db;

public final class TableConstants
{
    public static int value;
}
