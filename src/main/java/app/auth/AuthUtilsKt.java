/*
 * Static helpers that wrap FirebaseAuth access and derive per-user values from the current user.
 * getFirebaseAuth returns null instead of throwing, and each helper that calls it checks for that
 * null, so a Firebase failure reads the same as being logged out, with user id "0". That user id
 * also names the cache folder user_data/<uid>, which holds the merged and remote data folders and
 * zip files, so every path here changes when the user logs in or out. Login type, sync status and
 * photo URL come from SyncPrefs.
 */
package app.auth;

import android.content.Context;

import androidx.core.lg.sync.SyncStatus;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.io.File;
import java.io.IOException;

import analytics.Analytics;

import tracking.AppContextProvider;

public final class AuthUtilsKt {

    /**
     * Any exception from getInstance is wrapped in an AuthException, printed, and reported to
     * Analytics. A failure while reporting is only printed. The method then returns null, so every
     * caller must null-check the result.
     */
    public static final FirebaseAuth getFirebaseAuth() {
        try {
            return FirebaseAuth.getInstance();
        } catch (Exception e) {
            Exception ex = new AuthException("FirebaseAuth.getInstance() error (" + e.getMessage() + ")", e);
            ex.printStackTrace();
            try {
                Analytics.getInstance().logException(AppContextProvider.getContext(), ex);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            return null;
        }
    }

    public static final LoginType getCurrentLoginType() {
        LoginType loginType;
        try {
            // The stored value is an enum name written after a successful sign-in. A null or
            // unknown name makes valueOf throw, and the catch falls back to GOOGLE.
            loginType = LoginType.valueOf(SyncPrefs.getLoginType());
        } catch (Exception e) {
            e.printStackTrace();
            loginType = LoginType.GOOGLE;
        }

        return loginType;
    }

    /**
     * Builds <cacheDir>/user_data/<uid>/<fileName> as a directory, creating the user folder first
     * so the single-level mkdir below has a parent. The boolean results of mkdirs and mkdir are
     * not checked.
     */
    private static File getUserDataDir(Context context, String fileName) {
        File dir = new File(context.getCacheDir().getAbsolutePath() + "/user_data/" + getUserIdOrZero());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        if (!file.exists()) {
            file.mkdir();
        }

        return file;
    }

    /**
     * Same path as getUserDataDir, but the last element is created as an empty regular file.
     * createNewFile can throw IOException, which propagates.
     */
    private static File createUserDataFile(Context context, String fileName) throws IOException {
        File dir = new File(context.getCacheDir().getAbsolutePath() + "/user_data/" + getUserIdOrZero());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        return file;
    }

    /**
     * The file lives inside the merged_data_files directory and is created empty if it is missing.
     */
    public static File getMergedDataFile(Context context, String fileName) throws IOException {
        File mergedDataDir = getMergedDataDir(context);
        File file = new File(mergedDataDir.getAbsoluteFile(), fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        return file;
    }

    public static File getMergedDataDir(Context context) {
        return getUserDataDir(context, "merged_data_files");
    }

    public static File getMergedDataZip(Context context) throws IOException {
        return createUserDataFile(context, "merged_data.zip");
    }

    public static final SyncStatus getSyncStatus() {
        return SyncPrefs.getSyncStatus();
    }

    public static final String getPhotoUrlOrEmpty() {
        return isLoggedIn() ? SyncPrefs.getPhotoUrl() : "";
    }

    public static File getRemoteDataDir(Context context) {
        return getUserDataDir(context, "remote_data_files");
    }

    public static File getRemoteDataZip(Context context) throws IOException {
        return createUserDataFile(context, "remote_data.zip");
    }

    /**
     * Returns a relative path, not one under the cache directory. For example, uid "abc" gives
     * "user_data/abc/user_data.zip", and a logged-out user gives "user_data/0/user_data.zip".
     */
    public static final String getUserDataZipPath() {
        return "user_data/" + getUserIdOrZero() + "/user_data.zip";
    }

    public static File getRemoteDataFile(Context context, String fileName) throws IOException {
        File remoteDataDir = getRemoteDataDir(context);
        File file = new File(remoteDataDir.getAbsoluteFile(), fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        return file;
    }

    public static final String getUserEmail() {
        // Passes 1 so bit 0 is set, which makes the default "" and ignores the null string
        // argument.
        return userEmailWithDefault(null, 1, null);
    }

    /**
     * The default is returned only when logged out. When logged in, the result is the user's own
     * e-mail. If that is null or empty, the first non-empty e-mail among the linked providers is
     * used. If none has one, the user's own value is returned, which may be null or "".
     */
    public static final String getUserEmailOrDefault(String defaultValue) {
        String result = defaultValue;
        if (isLoggedIn()) {
            FirebaseAuth auth = getFirebaseAuth();
            FirebaseUser currentUser;
            String email;
            if (auth != null && (currentUser = auth.getCurrentUser()) != null) {
                email = currentUser.getEmail();
            } else {
                email = null;
            }
            if ((email == null || email.length() == 0) && auth != null && auth.getCurrentUser() != null) {
                // Fall back to the first linked provider that has an e-mail
                for (UserInfo info : auth.getCurrentUser().getProviderData()) {
                    String providerEmail = info != null ? info.getEmail() : null;
                    if (providerEmail == null) {
                        providerEmail = "";
                    }
                    if (providerEmail.length() > 0) {
                        return providerEmail;
                    }
                }
            }

            result = email;
        }

        return result;
    }

    /**
     * Bit 0 of i picks the default. For example, i=1 uses "" and i=0 uses str.
     */
    public static String userEmailWithDefault(String str, int i, Object marker) {
        return getUserEmailOrDefault((i & 1) != 0 ? "" : str);
    }

    /**
     * The default applies only when logged out. A logged-in user's display name is returned as is,
     * even when it is null.
     */
    public static final String getDisplayNameOrDefault(String defaultValue) {
        String displayName = defaultValue;
        if (isLoggedIn()) {
            FirebaseAuth auth = getFirebaseAuth();
            if (auth != null) {
                FirebaseUser currentUser = auth.getCurrentUser();
                if (currentUser != null) {
                    displayName = currentUser.getDisplayName();
                    return displayName;
                }
            }

            // Reached when the second lookup finds no auth instance or no current user. In that
            // case the result is null, not the default.
            displayName = null;
        }

        return displayName;
    }

    public static String displayNameWithDefault(String str, int i, Object marker) {
        return getDisplayNameOrDefault((i & 1) != 0 ? "" : str);
    }

    public static final String getUserIdOrZero() {
        FirebaseAuth auth = getFirebaseAuth();
        FirebaseUser currentUser;
        String uid;
        if (auth != null && (currentUser = auth.getCurrentUser()) != null) {
            uid = currentUser.getUid();
        } else {
            uid = null;
        }
        // Falls back to "0" when there is no auth instance, no current user, or no uid. The data
        // paths above then resolve under user_data/0.
        return uid == null ? "0" : uid;
    }

    public static final boolean isLoggedIn() {

        FirebaseAuth auth = getFirebaseAuth();
        // True only when an auth instance was obtained and it has a current user.
        return (auth != null ? auth.getCurrentUser() : null) != null;
    }

}
