// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Legend (this stand-in draws no legend; only its enabled flag is kept).
package com.github.mikephil.charting.components;

/**
 * No legend entries or layout options here.
 */
public class Legend extends ComponentBase {
}
