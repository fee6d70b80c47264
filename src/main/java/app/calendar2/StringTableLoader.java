/*
 * Loads a localized two-column string table from a JSON array asset, either directly or through a
 * callback on a new thread. The asset name is a decoded directory plus the app language's
 * Locale.toString(). A decoded fallback name is tried when the first read is empty. Each array
 * element fills the same index in both columns. Any exception yields empty columns instead of
 * propagating.
 */
package app.calendar2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import kd.FileUtils;
import strings.StringDecoder;
import locale.AppContext;

public class StringTableLoader {
    public static class TextTable {
        /**
         * Both columns start empty, so a returned table never has null arrays; single entries can
         * still be null when an element lacks its key.
         */
        public String[] firstColumn = new String[0];
        public String[] secondColumn = new String[0];
    }

    private static final String assetDir = StringDecoder.decode("", "");

    private static String cleanJson(String json) {
        // Null input becomes an empty string; otherwise two decoded substrings are replaced before
        // parsing.
        return json != null ? json
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")) : "";
    }

    /**
     * Synchronized on the class, so async loads started together run one at a time.
     */
    synchronized public static TextTable loadStrings(Context context) {
        TextTable table = new TextTable();

        try {
            String fallbackLocale = StringDecoder.decode("", "");
            String locale = AppContext.getLanguage(context).getLocale().toString();
            String jsonStr = FileUtils.readAsset(context.getAssets(), assetDir + locale);
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = FileUtils.readAsset(context.getAssets(), assetDir + fallbackLocale);
            }

            if (TextUtils.isEmpty(jsonStr)){
                return table;
            }

            jsonStr = cleanJson(jsonStr);

            JSONArray jsonArray = new JSONArray(jsonStr);
            table.firstColumn = new String[jsonArray.length()];
            table.secondColumn = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has(StringDecoder.decode("", ""))) {
                    table.firstColumn[i] = obj.getString(StringDecoder.decode("", ""));
                }
                if (obj.has(StringDecoder.decode("", ""))){
                    table.secondColumn[i] = obj.getString(StringDecoder.decode("", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            table.firstColumn = new String[0];
            table.secondColumn = new String[0];
        }

        return table;
    }

    public interface LoadCallback {
        public void onLoaded(TextTable table);
    }

    /**
     * The callback runs on the new thread, not the caller's; with a null callback nothing is
     * loaded.
     */
    public static void loadStringsAsync(final Context context, final LoadCallback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                if (callback != null) {
                    callback.onLoaded(loadStrings(context));
                }
            }
        }.start();
    }
}
