/*
 * Small helpers: comma joining, linear string search and in-place int sorting.
 */
package ads.core;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
    public static String join(List<String> list) {
        return TextUtils.join(",", list);
    }
    public static boolean containsString(String[] list, String item) {
        for (String entry : list) {
            // item.equals is called, so a null item throws, while null entries just don't match.
            if (item.equals(entry))
                return true;
        }
        return false;
    }
    public static int[] sortInts(int... tokens) {
        // Sorts the passed array in place and returns that same array.
        Arrays.sort(tokens);
        return tokens;
    }
}
