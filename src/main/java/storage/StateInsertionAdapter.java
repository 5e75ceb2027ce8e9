/*
 * Builds and binds Room's insert statements: tag 7 writes a CellMaskState to game_state_v1, and
 * any other tag writes a LabelWrapper's text to lang_v1.
 */
package storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.gamestate.CellMaskState;
import app.gamestate.LabelWrapper;

/**
 * Insertion adapter; the tag picks the table: 7 game_state_v1 (CellMaskState), 8 lang_v1
 * (LabelWrapper, kept as the one row with id 0).
 */
public final class StateInsertionAdapter extends EntityInsertionAdapter
{
    public final Object dao;
    public final int tag;

    public StateInsertionAdapter(Object dao, RoomDatabase database, int tag)
    {
        super(database);
        this.dao = dao;
        this.tag = tag;
    }

    @Override
    protected String createQuery()
    {
        if (tag == 7)
        {
            // OR REPLACE overwrites the row that has the same levelId, so saving a level again
            // replaces its state and does not fail.
            return "INSERT OR REPLACE INTO `game_state_v1` (`levelId`,`questionMask`,`lowCellMask`,`highCellMask`,`fillPart`) VALUES (?,?,?,?,?)";
        }
        // The id is fixed at 0, so the table holds at most one row and each insert replaces it.
        return "INSERT OR REPLACE INTO `lang_v1` (`id`,`preferredLang`) VALUES (0,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity)
    {
        if (tag == 7)
        {
            CellMaskState state = (CellMaskState) entity;
            // Bind indexes start at 1 and follow the column order of the query.
            statement.bindLong(1, state.levelId);
            statement.bindLong(2, state.questionMask);
            statement.bindLong(3, state.lowCellMask);
            statement.bindLong(4, state.highCellMask);
            statement.bindLong(5, state.fillPart);
            return;
        }
        String text = ((LabelWrapper) entity).text;
        // A null text is stored as SQL NULL, which preferredLang accepts.
        if (text == null)
        {
            statement.bindNull(1);
        }
        else
        {
            statement.bindString(1, text);
        }
    }
}
