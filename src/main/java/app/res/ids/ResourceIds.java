/*
 * Attribute ID arrays for reading styled attributes, each index matching its attribute's position.
 */
package app.res.ids;

import com.solmevel.mots_fleches.R;

public abstract class ResourceIds {

    public static final int[] SPINNER_ATTRS = {android.R.attr.theme, R.attr.spinnerDrawable};

    public static final int[] FLEX_BASIS_ATTRS = {R.attr.layout_flexBasisPercent};

}
