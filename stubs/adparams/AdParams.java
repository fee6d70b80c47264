// Stand-in for the in-house ad-mediation library's shared request parameters (not served by Maven Central): the
// defaults a placement gets when it sets nothing (no timeout override, no layouts, no common config).
package adparams;

import adunits.ScaleParams;

public class AdParams {

    private int position;
    private ScaleParams scale;
    private int timeout;
    private boolean debug;
    private String commonConfig = "";
    private int maxHeight;
    private int layoutId;
    private int rootLayoutId;
    private int nativeStyle;
    private boolean banVideo;
    private int adChoicesPosition = 1;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setScale(ScaleParams scale) {
        this.scale = scale;
    }

    public ScaleParams getScale() {
        return scale;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getCommonConfig() {
        return commonConfig;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getRootLayoutId() {
        return rootLayoutId;
    }

    public int getNativeStyle() {
        return nativeStyle;
    }

    public boolean isBanVideo() {
        return banVideo;
    }

    public int getAdChoicesPosition() {
        return adChoicesPosition;
    }
}
