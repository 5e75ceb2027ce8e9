// Stand-in for the ad SDK (Google Play services): BaseGmsClient.BaseOnConnectionFailedListener.
package app.client;

import com.google.android.gms.common.ConnectionResult;

public interface FailureListener
{
    void onConnectionFailed(ConnectionResult result);
}
