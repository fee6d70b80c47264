/*
 * Holds two JSON strings in static fields, filled once when the class initializes: the static
 * block has the single DEFAULT writer build the second string and then the first. Each string is a
 * JSON object whose put calls all store the value 1. The static getters and setters hold the
 * state, and the nested writer's instance methods forward to them, so every writer shares the same
 * two values. A later setter call replaces a built string.
 */
package app.ads;

import org.json.JSONObject;

import strings.StringDecoder;

public final class ConfigStore {

    /**
     * Created before the static block runs, since static initializers execute in textual order;
     * placed below it, the block would be handed null.
     */
    public static final ConfigWriter DEFAULT = new ConfigWriter();
    /**
     * These initializers sit above the static block, so they run first and cannot overwrite the
     * built JSON; a string stays empty only if its build fails.
     */
    private static String firstJson = "";
    private static String secondJson = "";

    static {
        // The second string is built before the first; the builds are independent, so an exception
        // in one leaves the other's result intact.
        ConfigWriter.runSecondBuild(DEFAULT);
        ConfigWriter.runFirstBuild(DEFAULT);
    }

    public static final String getConfigA() {
        return firstJson;
    }

    public static final String getConfigB() {
        return secondJson;
    }

    public static final void setConfigA(String configA) {
        firstJson = configA;
    }

    public static final void setConfigB(String configB) {
        secondJson = configB;
    }

    public static final class ConfigWriter {
        private ConfigWriter() {
        }

        public String getConfigA() {
            return ConfigStore.getConfigA();
        }

        public String getConfigB() {
            return ConfigStore.getConfigB();
        }

        public void saveConfigA(String configA) {
            ConfigStore.setConfigA(configA);
        }

        public void saveConfigB(String configB) {
            ConfigStore.setConfigB(configB);
        }

        /**
         * Static entry points let the enclosing class's static block start the private builders on
         * a given instance.
         */
        public static final void runFirstBuild(ConfigStore.ConfigWriter instance) {
            instance.buildConfigA();
        }

        public static final void runSecondBuild(ConfigStore.ConfigWriter instance) {
            instance.buildConfigB();
        }

        /**
         * Puts each key from StringDecoder with value 1, serializes with toString and saves only
         * after every put has succeeded; on any exception the trace is printed and the first
         * string keeps its previous value, empty on first load.
         */
        private void buildConfigA() {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);

                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);

                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);

                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                String result = json.toString();
                saveConfigA(result);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Same pattern as the first builder with fifteen put calls, saved to the second string.
         */
        private void buildConfigB() {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                json.put(StringDecoder.a("", ""), 1);
                String result = json.toString();
                saveConfigB(result);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
}
