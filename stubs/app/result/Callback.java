// Stands for kotlin.Function (library copy): the marker the function interfaces of app.functional extend.
package app.result;

public interface Callback
{
}
