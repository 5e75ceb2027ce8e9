// Stands for com.google.android.material.resources.MaterialResources.getColorStateList (library copy); hands on to it.
package resutil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

public final class ResourceHelper
{
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index)
    {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
