/*
 * Turns the point from ca_2.s(context) into request parameters: x goes under "vpw" and y under
 * "vph", both as decimal strings.
 */
package ads.core;

import android.content.Context;
import android.graphics.Point;

import ads.data.ViewportRequest;
import com.my.target.ca_2;

import java.util.HashMap;
import java.util.Map;

public class ViewportParamsCollector
        extends ViewportParamsBase
{
    public Map<String, String> getViewportParams(ViewportRequest request, Context context)
    {
        Map<String, String> result = new HashMap<String, String>();
        Point point = ca_2.s(context);
        int vw = point.x;
        int vh = point.y;
        // If either side is 0, both are left out and the map comes back empty: for example, (1080,
        // 0) gives {}, while (1080, 1920) gives vpw=1080 and vph=1920. Negative values are not
        // filtered out.
        if ((vw != 0) && (vh != 0)) {
            result.put("vpw", String.valueOf(vw));
            result.put("vph", String.valueOf(vh));
        }

        return result;
    }
}
