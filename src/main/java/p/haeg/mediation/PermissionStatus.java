/*
 * Only two outcomes: every needed permission is present, or the internet permission is missing.
 */
package p.haeg.mediation;

/** Whether the app has the permissions the SDK needs to reach its servers. */
public enum PermissionStatus {
    HAVE_ALL_PERMISSIONS,
    MISSING_INTERNET_PERMISSION
}
