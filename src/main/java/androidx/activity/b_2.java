package androidx.activity;

import com.solmevel.mots_fleches.database.GameStateDatabase;

/**
 * Runnable whose tag picks the action; target has the type that branch casts it to.
 */
public final class b_2 implements Runnable
{
    public final int tag;
    public final Object target;

    public b_2(int tag, Object target)
    {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (tag)
        {
            case 12:
                // Deletes every saved level state; runs on the database executor.
                ((GameStateDatabase) target).gameStateDao().runTransactionAndRelease();
                return;
            default:
                return;
        }
    }
}
