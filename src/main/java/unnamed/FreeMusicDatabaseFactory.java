/*
 * Builds the Room database of class LocalDatabase, named "freemusic2", on the Application that the
 * receiver scope resolves. INSTANCE is the shared function object the container calls.
 */
package unnamed;

import android.app.Application;

import androidx.room.Room;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Container definition of the free-music country database, opened on the container's Application.
 */
public final class FreeMusicDatabaseFactory extends Lambda implements TwoArgFunction {
    public static final FreeMusicDatabaseFactory INSTANCE = new FreeMusicDatabaseFactory();

    public FreeMusicDatabaseFactory() {
        // The 2 is the lambda's arity, matching the two arguments invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ObservableFormat scope = (ObservableFormat) receiver;
        Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        // Room builds a new database object on each invoke.
        return Room.databaseBuilder(application, LocalDatabase.class, "freemusic2").build();
    }
}
