// Stand-in for the ad SDK (Google Play services): BaseGmsClient.ConnectionProgressReportCallbacks.
package app.client;

import com.google.android.gms.common.ConnectionResult;

public interface ClientCallbacks
{
    void onBindingResult(ConnectionResult result);
}
