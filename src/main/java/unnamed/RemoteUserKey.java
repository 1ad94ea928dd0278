/*
 * Wraps a MediaSessionManager.RemoteUserInfo as a UserKey, so two keys are equal exactly when
 * their RemoteUserInfo objects are equal; the hash comes from wb.a(userInfo).
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserKey implements UserKey {
    public final MediaSessionManager.RemoteUserInfo userInfo;

    public RemoteUserKey(MediaSessionManager.RemoteUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Builds the RemoteUserInfo from package name, pid and uid.
     */
    public RemoteUserKey(String packageName, int pid, int uid) {
        userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Null and non-RemoteUserKey objects are unequal.
        if (!(o instanceof RemoteUserKey)) {
            return false;
        }

        RemoteUserKey anotherRemoteUser = (RemoteUserKey) o;
        return userInfo.equals(anotherRemoteUser.userInfo);
    }

    @Override
    public int hashCode() {
        return wb.a(userInfo);
    }

}
