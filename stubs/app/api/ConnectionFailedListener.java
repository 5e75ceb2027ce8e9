// Stand-in for the ad SDK (Google Play services): GoogleApiClient.OnConnectionFailedListener.
package app.api;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener
{
    void onConnectionFailed(ConnectionResult result);
}
