// Stands for androidx.lifecycle.viewmodel.CreationExtras: its key/value map.
package app.lifecycle.factory;

import androidx.lifecycle.viewmodel.CreationExtras.Key;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreationExtras
{
    public final Map<Key, Object> map = new LinkedHashMap<>();
}
