/*
 * Sends runtime permission results to a permission callback when one is set, and first stores
 * false under "first_time_ask_permission" in preferences. With no callback, the result goes to the
 * base activity's handling.
 */
package com.cylalor.thirtydaylib.activity;

import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.permission.PermissionCallback;

public abstract class MediaPermissionActivity extends BaseActivity {

    private PermissionCallback permissionCallback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(permissionCallback != null) {
            PreferenceHelper.saveBoolean(this,"first_time_ask_permission",false);
            permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
