// Stands for androidx.lifecycle.viewmodel.CreationExtras (library copy): its key/value map.
package app.lifecycle.factory;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreationExtras
{
    public final Map<CreationExtrasKey, Object> map = new LinkedHashMap<>();
}
