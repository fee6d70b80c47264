// Stand-in for com.google.android.gms:play-services-fitness (not served by Maven Central): Fit data types.
// F and G are obfuscated fields whose real types this stand-in cannot tell; q and K are the calories type.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended");
    public static final DataType q = TYPE_CALORIES_EXPENDED;
    public static final DataType K = TYPE_CALORIES_EXPENDED;
    public static final DataType F = new DataType("F");
    public static final DataType G = new DataType("G");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DataType{" + name + "}";
    }
}
