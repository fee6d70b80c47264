/*
 * Immutable, serializable pair of an integer type and tip text, which ExerciseVo uses for
 * coachTips and benefit.
 */
package app.exercise.model;

import java.io.Serializable;

public class GuideTip implements Serializable {
    private final int type;
    private final String tips;

    /**
     * Types of 10 and above count as advanced: 9 gives false and 10 gives true.
     */
    public static boolean isAdvancedType(int type) {
        return type >= 10;
    }

    public GuideTip(int type, String tips) {
        this.type = type;
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // The printed label is "GuideTips", not the class name.
        return "GuideTips{" +
                "type=" + type +
                ", tips='" + tips + '\'' +
                '}';
    }
}
