// Stands for the owner of a stripped library lazy value (library copy).
package result;

public class ResultHolder
{
    public Object keyAccessor;
}
