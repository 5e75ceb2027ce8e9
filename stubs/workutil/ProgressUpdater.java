// Stands for androidx.work.impl.utils.WorkProgressUpdater and its WorkDatabase with the two DAOs (kept in memory).
package workutil;

import androidx.work.impl.model.WorkProgress;

import java.util.HashMap;
import java.util.Map;

import model.WorkSpecEntry;

public final class ProgressUpdater
{
    public static final String TAG = "WM-WorkProgressUpdater";

    public final WorkStore workDatabase = new WorkStore();

    public static final class WorkStore
    {
        public final Map<String, WorkSpecEntry> specs = new HashMap<>();
        public final Map<String, WorkProgress> progress = new HashMap<>();

        /**
         * The transaction calls do nothing here, unlike Room, where endTransaction rolls back work
         * not marked successful.
         */
        public void beginTransaction()
        {
        }

        public void setTransactionSuccessful()
        {
        }

        public void endTransaction()
        {
        }

        public WorkStore workSpecDao()
        {
            return this;
        }

        public WorkStore workProgressDao()
        {
            return this;
        }

        public WorkSpecEntry getWorkSpec(String id)
        {
            return specs.get(id);
        }

        public void insert(WorkProgress entry)
        {
            progress.put(entry.getWorkSpecId(), entry);
        }
    }
}
