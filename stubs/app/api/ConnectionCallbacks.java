// Stand-in for the ad SDK (Google Play services): GoogleApiClient.ConnectionCallbacks.
package app.api;

import android.os.Bundle;

public interface ConnectionCallbacks
{
    void onConnected(Bundle hint);

    void onConnectionSuspended(int cause);
}
