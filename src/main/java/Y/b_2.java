package Y;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * androidx.room.DatabaseConfiguration under its short field names: a context, b name,
 * c the open-helper factory.
 */
public final class b_2
{
    public final DatabaseConfiguration config;
    public final Context a;
    public final String b;
    public final SupportSQLiteOpenHelper.Factory c;

    public b_2(DatabaseConfiguration config)
    {
        this.config = config;
        this.a = config.context;
        this.b = config.name;
        this.c = config.sqliteOpenHelperFactory;
    }
}
