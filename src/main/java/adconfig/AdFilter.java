package adconfig;

import java.util.ArrayList;

import extras.PremiumFilter;

import processing.SettingsHelper;

import org.json.JSONArray;

import ads.request.AdRequestRouter;
import ads.AdTypeRouter;

import request.AdRequest;

/**
 * Rebuilds a request list in the order given by a JSON array of type strings. Each entry is
 * offered to every collector, which move matching requests into a new list.
 */
public class AdFilter {

    /**
     * The jSONArray parameter is not read by this method.
     */
    public static ArrayList<AdRequest> filterAdsByArray(String order, ArrayList<AdRequest> arrayList, JSONArray jSONArray) {
        // A null or empty order leaves the list exactly as passed in.
        if (!(order == null || order.equals(""))) {
            try {
                JSONArray jSONArray2 = new JSONArray(order);
                ArrayList arrayList2 = new ArrayList();
                for (int i = 0; i < jSONArray2.length(); i++) {
                    String string = jSONArray2.getString(i);

                    AdTypeRouter.addBanner(string, arrayList, arrayList2);
                    AdRequestRouter.addBannerRequests(string, arrayList, arrayList2);

                    PremiumFilter.filterPremiumByArray(string, arrayList, arrayList2);
                    SettingsHelper.filterSettingsByArray(string, arrayList, arrayList2);
                }
                // The list is replaced in place only after all entries succeed. A parse error or
                // collector exception jumps past this, so the caller still gets the list without
                // the rebuild.
                arrayList.clear();
                arrayList.addAll(arrayList2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always the same list object that was passed in, never a new one.
        return arrayList;
    }

    /**
     * Same rebuild as filterAdsByArray, using the interstitial and full-screen collectors and
     * filterPremium.
     */
    public static ArrayList<AdRequest> filterAds(String order, ArrayList<AdRequest> arrayList) {
        if (!(order == null || order.equals(""))) {
            try {
                JSONArray jSONArray = new JSONArray(order);
                ArrayList arrayList2 = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    String string = jSONArray.getString(i);

                    AdTypeRouter.addInterstitial(string, arrayList, arrayList2);
                    AdTypeRouter.addSplash(string, arrayList, arrayList2);

                    AdRequestRouter.addInterstitialRequests(string, arrayList, arrayList2);
                    AdRequestRouter.addSplashRequests(string, arrayList, arrayList2);

                    PremiumFilter.filterPremium(string, arrayList, arrayList2);
                }
                arrayList.clear();
                arrayList.addAll(arrayList2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Same rebuild, using only the reward collectors and filterPremiumBasic.
     */
    public static ArrayList<AdRequest> filterAdsBasic(String order, ArrayList<AdRequest> arrayList) {
        if (!(order == null || order.equals(""))) {
            try {
                JSONArray jSONArray = new JSONArray(order);
                ArrayList arrayList2 = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    String string = jSONArray.getString(i);

                    AdTypeRouter.addVideo(string, arrayList, arrayList2);
                    AdRequestRouter.addVideoRequests(string, arrayList, arrayList2);

                    PremiumFilter.filterPremiumBasic(string, arrayList, arrayList2);
                }
                arrayList.clear();
                arrayList.addAll(arrayList2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
}
