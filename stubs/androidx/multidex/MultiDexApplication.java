// Stand-in for androidx.multidex (not served by Maven Central): MultiDexApplication; on API 21+ the platform loads every dex itself, so it is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
