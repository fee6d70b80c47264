/*
 * Tracker entry built from an AdBuilder, holding text, scale and a visibility flag. Scale starts
 * at 0 and visible at false until they are set.
 */
package ads.core;

public class ContentEntry extends AdTrackerBase{
    private String text;
    private float scale;
    private boolean visible;

    private ContentEntry() {
    }

    public static ContentEntry from(AdBuilder builder) {
        ContentEntry contentEntry = ContentEntry.create();
        contentEntry.setId(builder.getId());
        // The text comes from the builder's image URL, not from any text field.
        contentEntry.setText(builder.getImageUrl());
        // Adds every stat of the builder to this entry's own stats collection, passing 0.0f along
        // with them.
        contentEntry.getStats().addAll(builder.getStats(), 0.0f);
        contentEntry.extraData = builder.extraData;
        return contentEntry;
    }

    public static ContentEntry create() {
        return new ContentEntry();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getText() {
        return text;
    }

    public float getScale() {
        return scale;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
