/*
 * Holds the fields of a companion ad: title, subtitle and text, image and click URLs, a label, and
 * a pixel size and offset. Instances come only from create(), whose private constructor sets the
 * inherited type to companion. Callers then fill the fields through setters, and only the image
 * URL and title can be read back here.
 */
package ads.core;

public class AdBuilder extends AdBase {
    private String title, subtitle, text, imageUrl, clickUrl, label;
    private int width, height, offsetX, offsetY;

    /**
     * Private, so create() is the only way to get an instance, and type is already set before any
     * setter runs.
     */
    private AdBuilder() {
        type = "companion";
    }

    public static AdBuilder create() {
        return new AdBuilder();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
