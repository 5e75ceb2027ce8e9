// Stands for the cast of a stored loader to androidx.loader.app.LoaderManagerImpl.LoaderInfo (a MutableLiveData).
package app.lang;

import androidx.lifecycle.MutableLiveData;

public final class Casts
{
    public static MutableLiveData checkCast(Object value)
    {
        return (MutableLiveData) value;
    }
}
