// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Description, the text drawn in the chart corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Starts empty, unlike MPAndroidChart, whose description text defaults to "Description Label".
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
