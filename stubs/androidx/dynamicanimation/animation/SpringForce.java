// Stand-in for androidx.dynamicanimation (not served by Maven Central): SpringForce holding a spring's stiffness and damping ratio (setters are void so Kotlin can use them as properties).
package androidx.dynamicanimation.animation;

/**
 * There is no final position, no SpringForce(float) constructor and none of the STIFFNESS_ or
 * DAMPING_RATIO_ constants that androidx provides; the animation holds the target instead.
 */
public final class SpringForce {
    private float stiffness = 1500f;
    private float dampingRatio = 0.5f;

    public float getStiffness() {
        return stiffness;
    }

    public void setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
    }

    public float getDampingRatio() {
        return dampingRatio;
    }

    public void setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
    }

    /** Displacement from the final position after t seconds, starting at x0 with no velocity. */
    double displacement(double x0, double t) {
        double w0 = Math.sqrt(stiffness);
        double z = dampingRatio;
        if (z < 1) {
            double wd = w0 * Math.sqrt(1 - z * z);
            return Math.exp(-z * w0 * t) * (x0 * Math.cos(wd * t) + (z * w0 * x0) / wd * Math.sin(wd * t));
        }
        if (z == 1) {
            return (x0 + w0 * x0 * t) * Math.exp(-w0 * t);
        }
        double root = Math.sqrt(z * z - 1);
        double r1 = -w0 * (z - root);
        double r2 = -w0 * (z + root);
        double c1 = -r2 * x0 / (r1 - r2);
        double c2 = x0 - c1;
        return c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
    }

    /** Seconds until the motion stays within 0.2% of the start distance. */
    double settleSeconds() {
        double w0 = Math.sqrt(stiffness);
        double decay = dampingRatio < 1 ? dampingRatio * w0
                : w0 * (dampingRatio - Math.sqrt(dampingRatio * dampingRatio - 1));
        if (decay <= 0) {
            return 5;
        }
        return Math.min(5, Math.log(500) / decay);
    }
}
