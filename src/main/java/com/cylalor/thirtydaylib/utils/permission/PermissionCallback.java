/*
 * Mirrors the platform's onRequestPermissionsResult signature, so a screen can forward its
 * arguments unchanged.
 */
package com.cylalor.thirtydaylib.utils.permission;

/**
 * Hears the answer to a permission request made by a screen.
 */
public interface PermissionCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
