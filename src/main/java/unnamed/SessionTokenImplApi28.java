package unnamed;

import android.media.session.MediaSessionManager;

/**
 * The session caller of API 28 and later, which the platform describes with its own
 * {@link MediaSessionManager.RemoteUserInfo}.
 */
public final class SessionTokenImplApi28 extends SessionTokenImpl {
    public final MediaSessionManager.RemoteUserInfo info;

    public SessionTokenImplApi28(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        this.info = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public SessionTokenImplApi28(MediaSessionManager.RemoteUserInfo info) {
        super(info.getPackageName(), info.getPid(), info.getUid());
        this.info = info;
    }
}
