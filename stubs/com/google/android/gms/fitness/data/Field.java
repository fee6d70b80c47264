// Stand-in for com.google.android.gms:play-services-fitness (not served by Maven Central): a data point field.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_CALORIES = new Field("calories");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
