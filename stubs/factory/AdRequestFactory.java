// Stand-in for the in-house ad-mediation library's request picker (not served by Maven Central): finds, among the
// candidate requests, the one for the given adapter class and order tag.
package factory;

import java.util.ArrayList;

import request.AdRequest;

public final class AdRequestFactory {

    private AdRequestFactory() {
    }

    /** The first candidate with this adapter class name and order, or null when there is none. */
    public static AdRequest obtain(String className, String order, ArrayList<AdRequest> candidates) {
        if (className == null || order == null || candidates == null) {
            return null;
        }
        for (AdRequest request : candidates) {
            if (request != null && className.equals(request.getClassName()) && order.equals(request.getOrder())) {
                return request;
            }
        }
        return null;
    }
}
