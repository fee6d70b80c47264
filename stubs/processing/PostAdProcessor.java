// Stand-in for the in-house ad-mediation library's last pass over a placement's candidates (not served by Maven
// Central). Its rules live in the library; the stand-in keeps the candidates as the placement built them.
package processing;

import java.util.ArrayList;

import adparams.AdParams;
import request.AdRequest;

public final class PostAdProcessor {

    private PostAdProcessor() {
    }

    public static void process(ArrayList<AdRequest> list, AdParams params) {
        // candidates stay as built: no library rules to apply
    }
}
