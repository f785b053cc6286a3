package unnamed;

import android.text.TextUtils;

/**
 * Who is talking to a media session: package name, process id and user id. Two are equal when all
 * three match, or, if either process id is unknown (negative), when package and user match.
 */
public class SessionTokenImpl {
    public final String packageName;
    public final int pid;
    public final int uid;

    public SessionTokenImpl(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionTokenImpl)) {
            return false;
        }
        SessionTokenImpl that = (SessionTokenImpl) other;
        if (pid < 0 || that.pid < 0) {
            return TextUtils.equals(packageName, that.packageName) && uid == that.uid;
        }
        return TextUtils.equals(packageName, that.packageName) && pid == that.pid && uid == that.uid;
    }

    @Override
    public int hashCode() {
        return (packageName == null ? 0 : packageName.hashCode()) * 31 + uid;
    }
}
