// Stand-in for com.google.android.ump.ConsentDebugSettings (Google User Messaging Platform, not served by Maven Central):
// debug geography and test devices for consent requests.
package com.google.android.ump;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {

    private final int debugGeography;
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(int debugGeography, List<String> testDeviceHashedIds) {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public List<String> getTestDeviceHashedIds() {
        return testDeviceHashedIds;
    }

    /**
     * This builder needs no Context, unlike the User Messaging Platform one, which is created as
     * new Builder(context).
     */
    public static class Builder {
        private int debugGeography;
        private final List<String> ids = new ArrayList<>();

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String id) {
            ids.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography, new ArrayList<>(ids));
        }
    }
}
