// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads, not served by Maven Central), under
// the obfuscated names the app calls: f() = toBuilder; Builder a_2 with c = setTagForChildDirectedTreatment,
// b = setMaxAdContentRating, a = build.
package w6;

/**
 * Carries only a child-directed tag and a maximum content rating, which f copies into a builder
 * and a builds back into a new instance; the library class also carries other settings, such as
 * test device ids.
 */
public class u_2 {

    private final int tagForChildDirectedTreatment;
    private final String maxAdContentRating;

    u_2(int tagForChildDirectedTreatment, String maxAdContentRating) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.maxAdContentRating = maxAdContentRating;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    /** toBuilder */
    public a_2 f() {
        return new a_2().c(tagForChildDirectedTreatment).b(maxAdContentRating);
    }

    public static class a_2 {
        private int tagForChildDirectedTreatment = -1;
        private String maxAdContentRating = "";

        /** setTagForChildDirectedTreatment */
        public a_2 c(int tag) {
            this.tagForChildDirectedTreatment = tag;
            return this;
        }

        /** setMaxAdContentRating */
        public a_2 b(String rating) {
            this.maxAdContentRating = rating == null ? "" : rating;
            return this;
        }

        /** build */
        public u_2 a() {
            return new u_2(tagForChildDirectedTreatment, maxAdContentRating);
        }
    }
}
