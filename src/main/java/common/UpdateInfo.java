package common;

/**
 * This build's version code (the manifest's versionCode); a newer version announced by the remote
 * values gets SearchDashActivity's update note.
 */
public final class UpdateInfo {
    public static final int VERSION_CODE = 1;
}
