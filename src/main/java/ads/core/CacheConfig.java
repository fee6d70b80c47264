/*
 * Holds cache settings for one section together with a CacheStore and a synchronized map of cached
 * items looked up by lower-cased URL. create is the only way to build one, and the private
 * constructor fills in the defaults. Nothing here adds items to the map, so items must already be
 * in it under lower-case keys before getEntry can find them. maxItems and ttlMillis have no
 * setters, so maxItems stays 0 and ttlMillis stays at its default.
 */
package ads.core;

import ads.cache.CachedItem;
import ads.data.CacheStore;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CacheConfig {

    private final CacheStore store;
    private final Map<String, CachedItem> entries;
    /**
     * volatile, so a source set on one thread is seen by readers on others. The other fields have
     * no such guarantee.
     */
    private volatile String source;
    private String name;
    private long ttlMillis;
    private int errorCount;
    private int maxItems;
    private int sectionId;
    private int expiryMinutes;
    private boolean enabled;
    private boolean persistent;

    private CacheConfig(int sectionId, String source) {
        this.store = new CacheStore();
        // Wrapped with Collections.synchronizedMap, so single get and put calls are thread-safe.
        this.entries = Collections.synchronizedMap(new HashMap());
        // 86,400,000 ms is 24 × 60 × 60 × 1000, one day.
        this.ttlMillis = 86400000L;
        this.errorCount = 0;
        this.enabled = true;
        this.persistent = true;
        // 360 minutes is six hours.
        this.expiryMinutes = 360;
        this.sectionId = sectionId;
        this.source = source;
    }

    public static CacheConfig create(int sectionId, String source) {
        return new CacheConfig(sectionId, source);
    }

    public CachedItem getEntry(String url) {
        return entries.get(url.toLowerCase());
    }

    public Collection<CachedItem> getEntries() {
        // Returns the map's live values view, not a copy, so later changes to the map show through
        // it.
        return entries.values();
    }

    public int getMaxItems() {
        return this.maxItems;
    }

    public String getName() {
        return this.name;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public CacheStore getStore() {
        return this.store;
    }

    public String getSource() {
        return this.source;
    }

    public int getSectionId() {
        return this.sectionId;
    }

    public int getExpiryMinutes() {
        return this.expiryMinutes;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}
