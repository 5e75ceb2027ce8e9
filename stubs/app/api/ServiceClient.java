// Stand-in for the ad SDK (Google Play services): the API client that is told of connection changes; there is no service, so it does nothing with them.
package app.api;

public class ServiceClient
{
    public void handleConnected()
    {
    }

    public void onConnectionSuspended(int cause)
    {
    }
}
