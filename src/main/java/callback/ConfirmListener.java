package callback;

/**
 * Told when the user confirms the restore in the receive dialog; checked is the "also restore the
 * statistics" switch.
 */
public interface ConfirmListener
{
    void onConfirm(boolean checked);
}
