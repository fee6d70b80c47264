/*
 * Slot holding at most one Content item, enabled by default.
 */
package ads.core;

public class ContentSlot extends BaseSlot {
    public boolean enabled = true;
    public Content content;

    public static ContentSlot create() {
        return new ContentSlot();
    }

    @Override
    public int size() {
        // Counts one item when content is set and zero when it is null, so setting content to null
        // empties the slot.
        return content == null ? 0 : 1;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Content getContent() {
        return content;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
