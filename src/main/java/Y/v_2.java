package Y;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * androidx.room.RoomDatabase under its short names; each real member hands on to the short one.
 */
public abstract class v_2 extends RoomDatabase
{
    public abstract InvalidationTracker d();

    public abstract SupportSQLiteOpenHelper e(b_2 config);

    public abstract List f(LinkedHashMap specs);

    public abstract Set h();

    public abstract Map i();

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        return d();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config)
    {
        return e(new b_2(config));
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs)
    {
        return f(new LinkedHashMap(specs));
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return h();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        return i();
    }

    /**
     * The open-helper delegate's onOpen: keeps the opened database and starts the invalidation
     * tracker on it.
     */
    public final void opened(SupportSQLiteDatabase db)
    {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
