/*
 * Collects tracker URLs in two lists, pixel and view, plus single primary and secondary slots, on
 * top of AdTrackerBase. The add methods are the only way into the lists, and the getters return
 * copies. fromSlot seeds a set of trackers from an AdBuilder.
 */
package ads.core;

import ads.model.TrackerUrl;

import java.util.ArrayList;
import java.util.List;

public class PageTrackers extends AdTrackerBase {
    private final List<TrackerUrl> pixelTrackers;
    private final List<TrackerUrl> viewTrackers;
    private TrackerUrl primaryTracker;
    private TrackerUrl secondaryTracker;

    private PageTrackers() {
        this.pixelTrackers = new ArrayList();
        this.viewTrackers = new ArrayList();
    }

    public static PageTrackers create() {
        return new PageTrackers();
    }

    public static PageTrackers fromSlot(AdBuilder builder) {
        PageTrackers trackers = create();
        // The enabled flag is always copied, even when nothing else is.
        trackers.setEnabled(builder.isEnabled());
        String title = builder.getTitle();
        // With a null title the result has empty lists, an untouched statistic and no type copied
        // from the builder.
        if (title != null) {
            // The builder's title becomes the tracker URL text, paired with the builder's type and
            // section.
            trackers.addPixelTracker(TrackerUrl.create(title, builder.getType(), builder.getSection()));
            // The builder's value is stored with 0.0F as the second argument.
            trackers.getStatistic().setValue(builder.getValue(), 0.0F);
            trackers.type = builder.type;
        }

        return trackers;
    }

    /**
     * Returns a copy, so callers can't add or remove trackers except through addPixelTracker.
     */
    public List<TrackerUrl> getPixelTrackers() {
        return new ArrayList(this.pixelTrackers);
    }

    public void setSecondaryTracker(TrackerUrl tracker) {
        this.secondaryTracker = tracker;
    }

    public void setPrimaryTracker(TrackerUrl tracker) {
        this.primaryTracker = tracker;
    }

    public void addViewTracker(TrackerUrl tracker) {
        this.viewTrackers.add(tracker);
    }

    public void addPixelTracker(TrackerUrl tracker) {
        this.pixelTrackers.add(tracker);
    }

    public List<TrackerUrl> getViewTrackers() {
        return new ArrayList(this.viewTrackers);
    }

    public TrackerUrl getSecondaryTracker() {
        return this.secondaryTracker;
    }

    public TrackerUrl getPrimaryTracker() {
        return this.primaryTracker;
    }
}
