// Stands for the holder of a stripped library lazy value (library copy; no members used).
package state;

public class StateHolder
{
}
