// Stand-in for the ad SDK (Google Play services): the API client that is told of connection changes; it only records them here.
package app.api;

public class ServiceClient
{
    public boolean connected;
    public int suspendCause;

    public void handleConnected()
    {
        connected = true;
    }

    public void onConnectionSuspended(int cause)
    {
        connected = false;
        suspendCause = cause;
    }
}
