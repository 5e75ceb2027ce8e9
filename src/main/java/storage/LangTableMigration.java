package storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 1, which had only game_state_v1, to version 2, which adds lang_v1.
 */
public final class LangTableMigration extends Migration
{
    static final String CREATE_LANG = "CREATE TABLE IF NOT EXISTS `lang_v1` (`id` INTEGER NOT NULL, `preferredLang` TEXT, PRIMARY KEY(`id`))";

    public LangTableMigration()
    {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db)
    {
        db.execSQL(CREATE_LANG);
    }
}
