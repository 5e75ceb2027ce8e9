package Y;

import androidx.room.RoomOpenHelper;

/**
 * androidx.room.RoomOpenHelper, built from the short-named configuration.
 */
public final class y_2 extends RoomOpenHelper
{
    public y_2(b_2 config, RoomOpenHelper.Delegate delegate, String identityHash, String legacyHash)
    {
        super(config.config, delegate, identityHash, legacyHash);
    }
}
