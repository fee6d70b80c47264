/*
 * A mutable tree node that holds an ad's kind and source id, a stats object fixed at construction,
 * child nodes, and many playback and display settings stored as public fields with getters and
 * setters. Boxed Boolean flags start as null, so "not set" can be told apart from false. Numeric
 * settings start at -1, except priority, which starts at 0. Banners live in two separate
 * collections: allBanners only grows through addBanner and is filtered by getBannersByKind, while
 * banners starts null and is replaced by setBanners or extended by addBanners. addChild appends to
 * children without touching the child's parent field, so a caller must set parent itself.
 */
package ads.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdNode {

    /**
     * getChildren hands out this list itself, not a copy, so changes a caller makes to it change
     * the tree.
     */
    public final ArrayList<AdNode> children = new ArrayList<>();
    public final String sourceId;
    public final String kind;
    public final AdStats stats;
    /**
     * Never null and only grows: addBanner appends to it and getBannersByKind reads it, and
     * neither touches the banners field.
     */
    public final ArrayList<KeyValuePair> allBanners = new ArrayList<>();
    public ArrayList<AdBuilder> sections;
    public AdNode parent;
    public String title;
    public String clickUrl;
    public CompanionAd companionBanner;
    /**
     * Stays null until setBanners or addBanners gives it a list, and getBanners passes that null
     * straight through.
     */
    public ArrayList<KeyValuePair> banners;
    /**
     * Boxed flags: null means the setting was never given, which a primitive boolean could not
     * express.
     */
    public Boolean muted;
    public Boolean paused;
    public com.my.target.d_2 promoStyle;
    public boolean started;
    public boolean finished;
    public Boolean clickable;
    public Boolean skippable;
    public Boolean hasEndCard;
    public Boolean allowMute;
    public Boolean autoClose;
    public Boolean allowPause;
    public Boolean replayable;
    public Boolean allowReplay;
    public Boolean allowSeek;
    public Boolean allowClose;
    public int priority;
    /**
     * The volumes start at -1 rather than 0, so a volume that was never set differs from one set
     * to silence.
     */
    public float startVolume = -1f;
    public float endVolume = -1f;
    public float volume = -1f;
    /**
     * Order settings also start at -1; only their setters change them, and nothing here checks
     * their range.
     */
    public int slot = -1;
    public int order = -1;
    public int layer = -1;
    public int position = -1;
    public int rank = -1;

    public AdNode(String kind, String sourceId) {
        this.kind = kind;
        this.sourceId = sourceId;
        // Each node builds its stats at construction, and the final field means it can never be
        // swapped for another object.
        this.stats = AdStats.create();
    }

    public static AdNode create(String kind, String id) {
        return new AdNode(kind, id);
    }

    public static AdNode createSimple(String kind) {
        // Builds a node with a null sourceId.
        return create(kind, null);
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setReplayable(Boolean replayable) {
        this.replayable = replayable;
    }

    public float getStartVolume() {
        return this.startVolume;
    }

    public void setAllowSeek(Boolean allowSeek) {
        this.allowSeek = allowSeek;
    }

    public void setCompanionBanner(CompanionAd companionBanner) {
        this.companionBanner = companionBanner;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getPosition() {
        return this.position;
    }

    public Boolean getHasEndCard() {
        return this.hasEndCard;
    }

    public float getVolume() {
        return this.volume;
    }

    /**
     * Returns a shallow copy, so adding or removing items in the result leaves the node alone,
     * though the items themselves are shared. It returns null, not an empty list, while banners is
     * unset.
     */
    public ArrayList<KeyValuePair> getBanners() {
        if (this.banners != null) {
            return new ArrayList(this.banners);
        } else {
            return null;
        }
    }

    public Boolean getAutoClose() {
        return this.autoClose;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public Boolean getSkippable() {
        return this.skippable;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setEndVolume(float endVolume) {
        this.endVolume = endVolume;
    }

    public CompanionAd getCompanionBanner() {
        return this.companionBanner;
    }

    public Boolean getAllowPause() {
        return this.allowPause;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdNode getParent() {
        return this.parent;
    }

    public Boolean getAllowSeek() {
        return this.allowSeek;
    }

    public void setAllowReplay(Boolean allowReplay) {
        this.allowReplay = allowReplay;
    }

    public void setAllowClose(Boolean allowClose) {
        this.allowClose = allowClose;
    }

    public com.my.target.d_2 getPromoStyle() {
        return this.promoStyle;
    }

    /**
     * Scans allBanners only, never the banners field, and keeps their order. For example, entries
     * keyed "a", "b", "a" give two results for "a" and an empty list for "c". A null key throws,
     * because key.equals is called on it.
     */
    public ArrayList<KeyValuePair> getBannersByKind(String key) {
        ArrayList<KeyValuePair> result = new ArrayList<>();
        Iterator<KeyValuePair> iterator = this.allBanners.iterator();

        while (iterator.hasNext()) {
            KeyValuePair banner = iterator.next();
            if (key.equals(banner.getKey())) {
                result.add(banner);
            }
        }

        return result;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setBanners(ArrayList<KeyValuePair> banners) {
        this.banners = banners;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public Boolean getAllowReplay() {
        return this.allowReplay;
    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Unlike getBanners, returns the stored list itself, or null if none was set.
     */
    public ArrayList<AdBuilder> getSections() {
        return this.sections;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public ArrayList<AdNode> getChildren() {
        return this.children;
    }

    public Boolean getPaused() {
        return this.paused;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPromoStyle(com.my.target.d_2 promoStyle) {
        this.promoStyle = promoStyle;
    }

    public Boolean getAllowMute() {
        return this.allowMute;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSections(ArrayList<AdBuilder> sections) {
        this.sections = sections;
    }

    public void setHasEndCard(Boolean hasEndCard) {
        this.hasEndCard = hasEndCard;
    }

    public int getSlot() {
        return this.slot;
    }

    public Boolean getMuted() {
        return this.muted;
    }

    public void setPaused(Boolean paused) {
        this.paused = paused;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getRank() {
        return this.rank;
    }

    public AdStats getStats() {
        return this.stats;
    }

    public void addChild(AdNode child) {
        this.children.add(child);
    }

    public void setAutoClose(Boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setAllowMute(Boolean allowMute) {
        this.allowMute = allowMute;
    }

    public Boolean getAllowClose() {
        return this.allowClose;
    }

    public Boolean getClickable() {
        return this.clickable;
    }

    public int getLayer() {
        return this.layer;
    }

    public Boolean getReplayable() {
        return this.replayable;
    }

    public float getEndVolume() {
        return this.endVolume;
    }

    public void setAllowPause(Boolean allowPause) {
        this.allowPause = allowPause;
    }

    /**
     * Appends to allBanners, which is separate from the list that addBanners and getBanners use.
     */
    public void addBanner(KeyValuePair banner) {
        this.allBanners.add(banner);
    }

    /**
     * The first call adopts the caller's list object rather than copying it, so later calls write
     * into that same list. For example, with banners null, addBanners(L) makes banners be L, and
     * addBanners(M) then appends M's items into L. If banners is null and null is passed, it stays
     * null.
     */
    public void addBanners(ArrayList<KeyValuePair> newBanners) {
        if (this.banners == null) {
            this.banners = newBanners;
        } else if (newBanners != null) {
            this.banners.addAll(newBanners);
        }

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartVolume(float startVolume) {
        this.startVolume = startVolume;
    }

    public void setSkippable(Boolean skippable) {
        this.skippable = skippable;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
