// Stand-in for the in-house ad-mediation library's placement request (not served by Maven Central):
// the listener told about the load, and the ordered per-source requests to try.
package adrequest;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ads4.AdCallback;

public class AdRequest {

    private final AdCallback listener;
    private final ArrayList<request.AdRequest> requests = new ArrayList<>();
    private JSONArray jsonArray;

    public AdRequest(AdCallback listener) {
        this.listener = listener;
    }

    public AdCallback getListener() {
        return listener;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void addAll(Collection<? extends request.AdRequest> list) {
        if (list != null) {
            requests.addAll(list);
        }
    }

    public List<request.AdRequest> getRequests() {
        return requests;
    }
}
