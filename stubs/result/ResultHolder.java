// Stands for the owner of a stripped library lazy value.
package result;

public class ResultHolder
{
    public Object keyAccessor;
}
