// Stand-in for the ad SDK (Google Play services): BaseGmsClient; there is no remote service here.
package app.client;

import java.util.Collections;
import java.util.Set;

public class RemoteServiceClient
{
    public FailureListener failureListener;

    public Set<Object> getScopes()
    {
        return Collections.emptySet();
    }

    public void getRemoteService(Object accountAccessor, Set<Object> scopes)
    {
    }
}
