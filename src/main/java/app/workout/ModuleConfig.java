/*
 * Holds a module's type and five raw strings, three of which can be parsed into a JSONObject on
 * request. Each parse method returns null for a null or empty string, and prints the error and
 * returns null for text that is not a JSON object, so callers must check for null. isValid only
 * checks for a non-negative type and non-empty rawJsonTwo and rawJsonOne, not that they parse.
 */
package app.workout;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleConfig {
    private int moduleType; // 类型
    private String rawJsonOne;
    private String moduleVersion;
    private String rawJsonFour;
    private String rawJsonTwo;
    private String rawJsonThree;

    /**
     * The parameter order (type, rawJsonThree, rawJsonOne, moduleVersion, rawJsonFour, rawJsonTwo)
     * differs from the field order, so callers must pass the arguments in exactly this sequence.
     */
    public ModuleConfig(int moduleType, String rawJsonThree, String rawJsonOne, String moduleVersion, String rawJsonFour, String rawJsonTwo) {
        this.moduleType = moduleType;
        this.rawJsonOne = rawJsonOne;
        this.moduleVersion = moduleVersion;
        this.rawJsonFour = rawJsonFour;
        this.rawJsonTwo = rawJsonTwo;
        this.rawJsonThree = rawJsonThree;
    }

    public String getRawJsonTwo() {
        return rawJsonTwo;
    }

    /**
     * A new JSONObject is parsed on every call, so changes made to a returned object are not kept
     * in this config.
     */
    public JSONObject toModuleVersionJson() {
        if (TextUtils.isEmpty(this.moduleVersion)) {
            return null;
        }

        try {
            return new JSONObject(this.moduleVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject toRawJsonFourJson() {
        if (TextUtils.isEmpty(rawJsonFour)) {
            return null;
        }

        try {
            return new JSONObject(rawJsonFour);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject toRawJsonOneJson() {
        if (TextUtils.isEmpty(rawJsonOne)) {
            return null;
        }

        try {
            return new JSONObject(rawJsonOne);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getModuleType() {
        return moduleType;
    }

    /**
     * A type of 0 passes; only negative types fail, and whitespace-only strings count as
     * non-empty.
     */
    public boolean isValid() {
        if (moduleType < 0) {
            return false;
        }
        if (TextUtils.isEmpty(rawJsonTwo)) {
            return false;
        }
        if (TextUtils.isEmpty(rawJsonOne)) {
            return false;
        }
        return true;
    }

}
