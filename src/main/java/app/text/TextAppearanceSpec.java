/*
 * Reads a fixed text appearance style into final fields and turns it into a Typeface and TextPaint
 * settings. loadFont resolves the typeface from the font resource, and createFallbackTypeface
 * resolves it from the family name or generic family. fontLoaded marks the result as settled and
 * is shared with FontRequestCallback. loadFontIntoPaint either applies a directly loaded font, or
 * applies the fallback at once and requests the font, with PaintFontCallback carrying the result
 * to the paint and the caller's DrawableFontCallback.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import res.FontLoadCallback;
import res.ResourceLoader;

import com.google.android.material.resources.MaterialResources;

import styles.StyleableAttrs;

import textdrawable.DrawableFontCallback;

public final class TextAppearanceSpec {
    /**
     * Set once a typeface is settled, whether loaded, fallen back or failed. loadFont then returns
     * typeface without retrying.
     */
    public boolean fontLoaded = false;
    public final String fontFamilyName;
    public final float letterSpacing;
    public final ColorStateList textColor;
    public final ColorStateList textColorLink;
    public final float textSize;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final int textStyle;
    public final int fontFamily;
    public final int fontId;
    /**
     * Null until loadFont, createFallbackTypeface or FontRequestCallback sets it.
     */
    public Typeface typeface;

    public TextAppearanceSpec(Context context) {
        // Both TypedArrays read the same style resource, and each is recycled once its values are
        // copied.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(2131689794, StyleableAttrs.textAppearance);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 3);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // Family defaults to 1, which createFallbackTypeface maps to sans serif.
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // Index 12 is used when the style sets it; otherwise index 10 supplies both the font
        // resource id and the family name string.
        int fontIndex = obtainStyledAttributes.hasValue(12) ? 12 : 10;
        this.fontId = obtainStyledAttributes.getResourceId(fontIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.textColorLink = MaterialResources.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(2131689794, StyleableAttrs.materialTextAppearance);
        // hasLetterSpacing records whether letter spacing was set at all, so applyToPaint leaves
        // the paint's spacing alone when it was not.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    /**
     * Fills typeface only while it is still null. It tries fontFamilyName with textStyle first,
     * then the generic family. fontFamily 1 gives SANS_SERIF, 2 SERIF, 3 MONOSPACE and any other
     * value DEFAULT, each restyled with textStyle.
     */
    public final void createFallbackTypeface() {
        Typeface typeface = this.typeface;
        int style = this.textStyle;
        if (typeface == null) {
            String familyName = this.fontFamilyName;
            if (familyName != null) {
                this.typeface = Typeface.create(familyName, style);
            }
        }
        if (this.typeface == null) {
            int family = this.fontFamily;
            if (family != 1) {
                if (family == 2) {
                    this.typeface = Typeface.SERIF;
                } else if (family != 3) {
                    this.typeface = Typeface.DEFAULT;
                } else {
                    this.typeface = Typeface.MONOSPACE;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, style);
        }
    }

    /**
     * Returns the stored typeface once fontLoaded is set. Otherwise it tries the font resource
     * when the context is not restricted and applies textStyle to a loaded font. Unsupported or
     * missing-resource errors are ignored, and other errors are only logged. The fallback then
     * fills a null result, and fontLoaded is set on every path, so the work runs once per spec.
     */
    public final Typeface loadFont(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface loaded = ResourceLoader.getFont(context, this.fontId);
                this.typeface = loaded;
                if (loaded != null) {
                    this.typeface = Typeface.create(loaded, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        createFallbackTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    /**
     * True only for a nonzero fontId that yields a typeface in a context that is not restricted.
     * fontId 0 or a restricted context gives false without any load.
     */
    public final boolean isFontResourceAvailable(Context context) {
        int id = this.fontId;
        Typeface typeface = null;
        if (id != 0) {
            ThreadLocal threadLocal = ResourceLoader.typedValueCache;
            if (!context.isRestricted()) {
                typeface = ResourceLoader.loadFont(context, id, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    /**
     * An available font resource is loaded and applied directly. Otherwise the fallback typeface
     * is applied at once, so the paint is usable before any request finishes.
     */
    public final void loadFontIntoPaint(Context context, TextPaint textPaint, DrawableFontCallback fontCallback) {
        if (!isFontResourceAvailable(context)) {
            createFallbackTypeface();
            applyToPaint(textPaint, this.typeface);
            PaintFontCallback paintCallback = new PaintFontCallback(this, textPaint, fontCallback);
            boolean isFontResourceAvailable = isFontResourceAvailable(context);
            int id = this.fontId;
            if (isFontResourceAvailable) {
                loadFont(context);
            } else {
                createFallbackTypeface();
            }
            // fontId 0 leaves nothing to request, so the spec is marked loaded.
            if (id == 0) {
                this.fontLoaded = true;
            }
            // Once loaded, the callback gets the current typeface with synchronous true and no
            // request is made.
            if (this.fontLoaded) {
                paintCallback.onFontRetrieved(this.typeface, true);
                return;
            }
            try {
                FontLoadCallback fontRequestCallback = new FontRequestCallback(this, paintCallback);
                ThreadLocal threadLocal = ResourceLoader.typedValueCache;
                // In a restricted context no load is attempted, and the request callback is failed
                // with reason -4.
                if (context.isRestricted()) {
                    fontRequestCallback.failAsync(-4);
                } else {
                    ResourceLoader.loadFont(context, id, new TypedValue(), 0, fontRequestCallback, false, false);
                }
            } catch (Resources.NotFoundException unused) {
                // A missing resource ends loading with reason 1. Any other error is logged and
                // reported as -3. Both paths set fontLoaded, so nothing is retried.
                this.fontLoaded = true;
                paintCallback.onFontRequestFailed(1);
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                this.fontLoaded = true;
                paintCallback.onFontRequestFailed(-3);
            }
        } else {
            applyToPaint(textPaint, loadFont(context));
        }
    }

    /**
     * Sets typeface, size and, when the style defined it, letter spacing. typeface must not be
     * null, since getStyle is called on it.
     */
    public final void applyToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Styles the typeface lacks are emulated with fake bold and skew
        int style = (typeface.getStyle() ^ (-1)) & this.textStyle;
        // The mask keeps requested style bits the typeface lacks. For example, textStyle 3 with a
        // typeface style of 1 leaves 2, so text is skewed by -0.25 but not made fake bold.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
