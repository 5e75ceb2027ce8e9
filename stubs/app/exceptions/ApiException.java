// Stand-in for the ad SDK (Google Play services): com.google.android.gms.common.api.ApiException with its Status.
package app.exceptions;

public class ApiException extends Exception
{
    public final Status status;

    public ApiException(int statusCode)
    {
        super(String.valueOf(statusCode));
        status = new Status(statusCode);
    }

    public static final class Status
    {
        public final int statusCode;

        public Status(int statusCode)
        {
            this.statusCode = statusCode;
        }
    }
}
