/*
 * Holds a value to mark on the chart together with its colours and text, for LimitLineRenderer to
 * draw. An empty label means LimitLineRenderer draws no text for that entry.
 */
package app.chart;

import android.graphics.Color;

public class ChartLabel {

    /**
     * The -1 default is always replaced, because the only constructor sets the value.
     */
    private int value = -1;
    private int color = Color.rgb(237, 91, 91);
    private int textColor = Color.BLACK;
    private String label = "";

    public ChartLabel(int value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setLineColor(int color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
