/*
 * Work task that cancels the work identified by a UUID inside one database transaction, then asks
 * SchedulerHelper to schedule with the request's configuration, database and schedulers.
 */
package unnamed;

import java.util.UUID;

public class UuidTask extends WorkTask {
    public final WorkContext request;
    public final UUID uuid;
    public UuidTask(WorkContext request, UUID uuid) {
        super();
        this.request = request;
        this.uuid = uuid;
    }

    @Override
    public void execute() {
        Database database = this.request.database;
        database.beginTransaction();
        try {
            cancelWork(this.request, this.uuid.toString());
            database.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when cancelWork throws; the exception then propagates, so
            // scheduling below is skipped.
            database.endTransaction();
        }

        WorkContext context = this.request;
        SchedulerHelper.schedule(context.configuration, context.database, context.schedulers);
    }
}
