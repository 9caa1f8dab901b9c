/*
 * Reports whether the app holds the INTERNET permission, as one of two PermissionStatus values.
 */
package p.haeg.mediation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

public enum InternetPermissionChecker {
    INSTANCE;

    public PermissionStatus checkPermissions(Context context) {
        // Only the internet permission is checked, so HAVE_ALL_PERMISSIONS means exactly that one
        // is granted.
        return queryInternetPermission(context);
    }

    @NotNull
    public PermissionStatus queryInternetPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            return PermissionStatus.HAVE_ALL_PERMISSIONS;
        } else {
            return PermissionStatus.MISSING_INTERNET_PERMISSION;
        }

    }
}
