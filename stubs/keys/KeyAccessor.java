// Stands for a stripped library key accessor (no members used).
package keys;

public class KeyAccessor
{
}
