/*
 * Thin wrappers around the thirtydaylib converter, plus two helpers of their own. heightUnitOf
 * picks the height unit that goes with a unit system, and splitFeetInches splits total inches into
 * feet and inches for display. Every other method passes its arguments straight to the library
 * method it calls and returns its result unchanged.
 */
package units;

import androidx.core.util.Pair;

import java.math.BigDecimal;

/**
 * Unit helpers of the weight/height input: weights are stored in lb and heights in cm; the unit
 * system is 1 = metric (kg, cm) and 0 = imperial (lb, ft + in). The conversions themselves are
 * those of {@link com.cylalor.thirtydaylib.utils.UnitConverter}.
 */
public final class UnitConverter {

    /** Height unit codes of {@link com.cylalor.thirtydaylib.utils.UnitConverter}: 0 = cm, 3 = inches. */
    public static final int HEIGHT_CM = 0;
    public static final int HEIGHT_IN = 3;

    private UnitConverter() {
    }

    /** The height unit that goes with a unit system: metric shows cm, imperial ft + in. */
    public static int heightUnitOf(int unitSystem) {
        // Only 0 counts as imperial; any other value, not just 1, gives cm.
        return unitSystem == 0 ? HEIGHT_IN : HEIGHT_CM;
    }

    /** Stored weight (lb) in the unit system's weight unit. */
    public static double toDisplayWeight(double weightLb, int unitSystem) {
        return com.cylalor.thirtydaylib.utils.UnitConverter.toKilograms(weightLb, unitSystem);
    }

    /** A weight typed in the unit system's weight unit, back to the stored lb. */
    public static double fromDisplayWeight(double weight, int unitSystem) {
        return com.cylalor.thirtydaylib.utils.UnitConverter.toPounds(weight, unitSystem);
    }

    /** Stored height (cm) in the given height unit (cm, or total inches). */
    public static double toDisplayHeight(double heightCm, int heightUnit) {
        return com.cylalor.thirtydaylib.utils.UnitConverter.toMeters(heightCm, heightUnit);
    }

    /** A height in the given height unit (cm, or total inches) back to the stored cm. */
    public static double fromDisplayHeight(double height, int heightUnit) {
        return com.cylalor.thirtydaylib.utils.UnitConverter.fromMeters(height, heightUnit);
    }

    /** Total inches as whole feet and the inches left over (one decimal). */
    public static Pair<Integer, Double> splitFeetInches(double totalInches) {
        // The cast truncates. For example, 70.0 in gives 5 ft, and the remainder of 10.0 is then
        // rounded half up to one decimal.
        int feet = (int) (totalInches / 12.0);
        double inches = new BigDecimal(totalInches - feet * 12.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Rounding can reach 12. For example, 71.96 in gives 5 ft and 11.96, which rounds to 12.0
        // and becomes 6 ft 0.0 in.
        if (inches >= 12.0) {
            feet++;
            inches = 0.0;
        }
        return new Pair<>(feet, inches);
    }

    public static String formatDecimal(int scale, double value) {
        // The scale is the number of decimals, passed to the library formatter unchanged.
        return com.cylalor.thirtydaylib.utils.UnitConverter.formatDecimal(scale, value);
    }
}
