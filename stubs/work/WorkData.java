// Stands for androidx.work.Data (library copy).
package work;

public final class WorkData
{
}
