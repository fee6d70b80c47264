/*
 * Chooses which Context goes into ContextHolder: initialize reads the static useDeviceStorage
 * flag, and protectedContext switches to device protected storage on API 24 and later.
 */
package app.storage;

import android.content.Context;
import android.os.Build;

/**
 * Passes either the application context or, when useDeviceStorage is set,
 * a device protected storage context to {@link ContextHolder}.
 */
public final class StorageContextInitializer {

    public static final StorageContextInitializer instance =
            new StorageContextInitializer();

    private static boolean useDeviceStorage = false;

    private StorageContextInitializer() {}

    public Context protectedContext(Context context) {
        Context deviceContext = context;
        // Below API N the call does not exist, and a context already in device protected storage
        // is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            deviceContext = context.createDeviceProtectedStorageContext();
        }
        return deviceContext;
    }

    public void initialize(Context context) {
        // The flag is read on every call, so its value at that moment decides.
        if (useDeviceStorage) {
            ContextHolder.instance.setAppContext(protectedContext(context));
        } else {
            ContextHolder.instance.setAppContext(
                    context.getApplicationContext());
        }
    }
}
