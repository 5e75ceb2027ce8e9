// Stand-in for the ad SDK (Google Play services): BaseGmsClient.BaseConnectionCallbacks.
package app.client;

import android.os.Bundle;

public interface ConnectionListener
{
    void onConnected(Bundle hint);

    void onConnectionSuspended(int cause);
}
