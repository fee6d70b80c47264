/*
 * Pop-up marker that shows the highlighted entry's value, rounded to the given number of digits,
 * in the tvContent text view. getOffset places the marker horizontally centred over the point and
 * lifted above it.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.UnitConverter;

import i4.i_2;

import x3.h_2;

import y3.j_2;
import y3.n_2;

public class ValueMarkerView extends h_2 {

    private final TextView contentView;
    private int digits = 0;

    public ValueMarkerView(Context context, int layout, int digits) {
        super(context, layout);
        this.digits = digits;
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void b(n_2 e, a4.d_2 highlight) {
        // For a j_2 entry the text uses ce.m(); for any other entry it uses e.d().
        if (e instanceof j_2) {

            j_2 ce = (j_2) e;

            contentView.setText("" + UnitConverter.formatDecimal(digits, ce.m()));
        } else {

            contentView.setText("" + UnitConverter.formatDecimal(digits, e.d()));
        }

        super.b(e, highlight);
    }

    @Override
    public i4.e_2 getOffset() {
        // The width is halved with integer division, so a width of 101 shifts the marker by -50.
        // The vertical shift adds i_2.e(10) on top of the full height.
        return new i4.e_2(-(getWidth() / 2), -getHeight() - i_2.e(10));
    }
}
