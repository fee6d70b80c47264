// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): no storage server here, so every
// transfer and metadata read fails as it does when the bucket cannot be reached (retry limit exceeded).
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> instances = new HashMap<>();

    private final String bucketUrl;

    private FirebaseStorage(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public static FirebaseStorage getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseStorage getInstance(String url) {
        String key = url == null ? "" : url;
        FirebaseStorage storage = instances.get(key);
        if (storage == null) {
            storage = new FirebaseStorage(key);
            instances.put(key, storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    String getBucketUrl() {
        return bucketUrl;
    }
}
