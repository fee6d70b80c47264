/*
 * Holds a JSON array and an ad request list together as one return value; the constructor keeps
 * the given references, so the getters return those same objects, not copies.
 */
package adconfig;

import java.util.ArrayList;

import org.json.JSONArray;

import request.AdRequest;

public class AdResult {

    private ArrayList<AdRequest> ads;

    private JSONArray jsonArray;

    public AdResult(JSONArray jsonArray, ArrayList<AdRequest> arrayList) {
        setJsonArray(jsonArray);
        setAds(arrayList);
    }

    private void setJsonArray(JSONArray array) {
        jsonArray = array;
    }

    private void setAds(ArrayList<AdRequest> arrayList) {
        ads = arrayList;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public ArrayList<AdRequest> getAds() {
        return ads;
    }
}
