// Stands for material's R.styleable.TextAppearance and R.styleable.MaterialTextAppearance.
package styles;

import com.solmevel.mots_fleches.R;

public final class StyleableAttrs
{
    public static final int[] textAppearance = R.styleable.TextAppearance;
    public static final int[] materialTextAppearance = R.styleable.MaterialTextAppearance;
}
