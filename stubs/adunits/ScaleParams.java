// Stand-in for the in-house ad-mediation library's ad view scale (not served by Maven Central); -1 = no scaling.
package adunits;

public class ScaleParams {

    private final float scale;

    public ScaleParams(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
