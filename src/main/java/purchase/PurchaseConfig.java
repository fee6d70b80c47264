/*
 * The outer class can't be built. Callers create PurchaseConfig.Options, fill it with setters, and
 * the tracking set-up reads it back through the getters.
 */
package purchase;

/**
 * The purchase-tracking settings handed to the tracking set-up at the app's start.
 */
public final class PurchaseConfig {

    private PurchaseConfig() {
    }

    public static class Options {
        private boolean testMode;
        /**
         * appName starts as "" rather than null. The other fields start as false or 0 until set.
         */
        private String appName = "";
        private int mode;
        private boolean debug;

        public void setTestMode(boolean testMode) {
            this.testMode = testMode;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public boolean isTestMode() {
            return testMode;
        }

        public String getAppName() {
            return appName;
        }

        public int getMode() {
            return mode;
        }

        public boolean isDebug() {
            return debug;
        }
    }
}
