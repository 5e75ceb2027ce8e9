// Stands for the holder of a stripped library lazy value (no members used).
package state;

public class StateHolder
{
}
