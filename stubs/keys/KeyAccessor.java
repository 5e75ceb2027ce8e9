// Stands for a stripped library key accessor (library copy; no members used).
package keys;

public class KeyAccessor
{
}
