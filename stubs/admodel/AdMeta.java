// Stand-in for the in-house ad-mediation library's ad source description (not served by Maven Central): the source's name.
package admodel;

public class AdMeta {

    private final String name;

    public AdMeta(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
