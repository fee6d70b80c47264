// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ILineScatterCandleRadarDataSet (highlight colour and width).
package c4;

public interface h_2 {
    int A0();

    float A();
}
