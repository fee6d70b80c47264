// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ValueFormatter (turns an axis value into its label).
package z3;

/**
 * Labels any value with String.valueOf.
 */
public class e_2 {
    public String f(float value) {
        return String.valueOf(value);
    }
}
