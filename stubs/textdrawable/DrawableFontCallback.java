// Stands for the font callback of com.google.android.material.internal.TextDrawableHelper.
package textdrawable;

import res.TextAppearanceFontCallback;

public abstract class DrawableFontCallback extends TextAppearanceFontCallback
{
}
