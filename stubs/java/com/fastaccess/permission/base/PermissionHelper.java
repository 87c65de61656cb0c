// Stand-in for the fastaccess permission library's PermissionHelper: asks Android for permissions.
package com.fastaccess.permission.base;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    private static final int REQUEST_CODE = 1;

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** permissions: one permission name or a String[] of them. */
    public PermissionHelper request(Object permissions) {
        String[] names = permissions instanceof String[] ? (String[]) permissions : new String[]{(String) permissions};
        ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
        return this;
    }
}
