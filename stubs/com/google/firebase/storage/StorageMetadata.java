// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): an object's metadata.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String generation;

    StorageMetadata(String generation) {
        this.generation = generation;
    }

    public String getGeneration() {
        return generation;
    }
}
