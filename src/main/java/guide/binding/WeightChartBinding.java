/*
 * Binds a layout containing a LineChart from the MPAndroidChart library, found under the id
 * mWeightChart. The root stays a plain View, and only bind is offered, with no inflate.
 */
package guide.binding;

import android.view.View;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.github.mikephil.charting.charts.LineChart;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class WeightChartBinding implements ViewBinding {
    private final View rootView;

    public final LineChart weightChart;

    private WeightChartBinding(View rootView, LineChart weightChart) {
        this.rootView = rootView;
        this.weightChart = weightChart;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A single lookup under the root. If the chart is absent, the exception carries mWeightChart's
     * resource name.
     */
    public static WeightChartBinding bind(View rootView) {
        int id = R.id.mWeightChart;
        LineChart weightChart = (LineChart) ViewBindings.findChildViewById(rootView, id);

        if (weightChart == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
        }
        return new WeightChartBinding(rootView, weightChart);
    }
}
