/*
 * Rebuilds a list of ad requests according to an order string that holds a JSON array of entries,
 * with one method each for banner-style, interstitial-and-splash, and video lists. Each method
 * parses the order and walks its entries in array order. Every entry goes, with the input list and
 * a fresh result list, to a fixed set of router and filter helpers. Then the input list's contents
 * are replaced by the result list, and that same list object is returned.
 */
package adconfig;

import java.util.ArrayList;

import extras.PremiumFilter;

import processing.SettingsHelper;

import org.json.JSONArray;

import ads.request.AdRequestRouter;
import ads.AdTypeRouter;

import request.AdRequest;

public class AdFilter {

    /**
     * A null or empty order returns the list untouched, while an order of "[]" runs no iterations
     * and so empties the list.
     */
    public static ArrayList<AdRequest> filterAdsByArray(String order, ArrayList<AdRequest> arrayList, JSONArray jSONArray) {
        if (!(order == null || order.equals(""))) {
            try {
                JSONArray orderArray = new JSONArray(order);
                ArrayList rebuilt = new ArrayList();
                for (int i = 0; i < orderArray.length(); i++) {
                    String entry = orderArray.getString(i);

                    AdTypeRouter.addBanner(entry, arrayList, rebuilt);
                    AdRequestRouter.addBannerRequests(entry, arrayList, rebuilt);

                    PremiumFilter.filterPremiumByArray(entry, arrayList, rebuilt);
                    SettingsHelper.filterSettingsByArray(entry, arrayList, rebuilt);
                }
                // Clearing and refilling happen only after every entry is handled, so an exception
                // from parsing or from any helper in the loop skips both steps and the list is
                // returned without the rebuild.
                arrayList.clear();
                arrayList.addAll(rebuilt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Each entry passes through five helpers, with interstitial routing before splash routing at
     * each stage.
     */
    public static ArrayList<AdRequest> filterAds(String order, ArrayList<AdRequest> arrayList) {
        if (!(order == null || order.equals(""))) {
            try {
                JSONArray orderArray = new JSONArray(order);
                ArrayList rebuilt = new ArrayList();
                for (int i = 0; i < orderArray.length(); i++) {
                    String entry = orderArray.getString(i);

                    AdTypeRouter.addInterstitial(entry, arrayList, rebuilt);
                    AdTypeRouter.addSplash(entry, arrayList, rebuilt);

                    AdRequestRouter.addInterstitialRequests(entry, arrayList, rebuilt);
                    AdRequestRouter.addSplashRequests(entry, arrayList, rebuilt);

                    PremiumFilter.filterPremium(entry, arrayList, rebuilt);
                }
                arrayList.clear();
                arrayList.addAll(rebuilt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Each entry passes through only three helpers: video routing, video requests and the basic
     * premium filter.
     */
    public static ArrayList<AdRequest> filterAdsBasic(String order, ArrayList<AdRequest> arrayList) {
        if (!(order == null || order.equals(""))) {
            try {
                JSONArray orderArray = new JSONArray(order);
                ArrayList rebuilt = new ArrayList();
                for (int i = 0; i < orderArray.length(); i++) {
                    String entry = orderArray.getString(i);

                    AdTypeRouter.addVideo(entry, arrayList, rebuilt);
                    AdRequestRouter.addVideoRequests(entry, arrayList, rebuilt);

                    PremiumFilter.filterPremiumBasic(entry, arrayList, rebuilt);
                }
                arrayList.clear();
                arrayList.addAll(rebuilt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
}
