/*
 * Keeps one process-wide set of six tile and key bitmaps, decoded from drawable resources and
 * chosen by an integer variant. getInstance creates the shared instance on first use and passes
 * every call's variant to loadBitmaps. loadBitmaps decodes again only when the variant differs
 * from the one last loaded, and then replaces all six fields together.
 */
package app.alvolia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.solmevel.mots_fleches.R;

public final class BitmapCache {
    public static BitmapCache instance;
    /**
     * loadBitmaps compares against this starting value, so on the first call any other variant
     * triggers a decode.
     */
    public int variant = -13331;
    public Bitmap wrongTile = null;
    public Bitmap correctTile = null;
    public Bitmap slotTile = null;
    public Bitmap normalTile = null;
    public Bitmap revealTile = null;
    public Bitmap keyBackground = null;

    public static BitmapCache getInstance(Context context, int variant) {
        if(instance == null) {
            instance = new BitmapCache();
            instance.loadBitmaps(context, variant);
        }
        // On the first call this repeats the load just done and returns at once, because variant
        // now matches. On later calls it swaps the set only when the variant has changed.
        instance.loadBitmaps(context, variant);
        return instance;
    }

    public void loadBitmaps(Context context, int variant) {
        if(variant == this.variant) {
            return;
        }
        this.variant = variant;
        // Variant 1 selects the _light drawables. Every other value, including 0 or a negative
        // one, selects the _dark ones.
        if(variant == 1) {
            keyBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_bg_light);
            wrongTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_wrong_light);
            correctTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_correct_light);
            slotTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.slot_tile_light);
            normalTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_normal_light);
            revealTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_reveal_light);
        }
        else {
            keyBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_bg_dark);
            wrongTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_wrong_dark);
            correctTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_correct_dark);
            slotTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.slot_tile_dark);
            normalTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_normal_dark);
            revealTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_reveal_dark);
        }
    }
}
