package appbase;

import androidx.multidex.MultiDexApplication;

/**
 * The app's Application base: a multidex application (the older BaseApp extends the same class).
 */
public class BaseApplication extends MultiDexApplication {
}
