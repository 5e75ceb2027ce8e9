package text;

/**
 * Receives the address of a link tapped in a text handled by LinkClickMovement.
 */
public interface LinkClickListener
{
    void onLinkClick(String url);
}
