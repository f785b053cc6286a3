/*
 * Stores the context, start id and command for a constraints command, and at construction builds a
 * ConstraintsTracker for the command's work spec.
 */
package unnamed;

import android.content.Context;
import androidx.work.Logger;

public class ConstraintsCommandHandler {
    /**
     * Log tag built with the WorkManager Logger's tag prefix.
     */
    public static final String TAG = Logger.tagWithPrefix("ConstraintsCmdHandler");
    public final Context context;
    public final Command command;
    public final int startId;

	public final ConstraintsTracker constraintsTracker;

	public ConstraintsCommandHandler(Context context, int startId, Command command) {
        this.context = context;
        this.startId = startId;
        this.command = command;
        Settings2 workSpec = command.workSpec;
        this.constraintsTracker = new ConstraintsTracker(this.context, workSpec, null);
    }
}
