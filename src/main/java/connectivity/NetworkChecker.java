/*
 * Wraps the system ConnectivityManager, taken from the application context, in one shared instance
 * and reports whether there is a connected active network.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker
{
    public static NetworkChecker instance;
    public final ConnectivityManager manager;

    public NetworkChecker(Context context)
    {
        manager = (ConnectivityManager) context.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkChecker getInstance(Context context)
    {
        if (instance == null)
            instance = new NetworkChecker(context);
        return instance;
    }

    public boolean isConnected()
    {
        // False when the service is missing, there is no active network, or it is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
