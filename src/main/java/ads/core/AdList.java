/*
 * Keeps an ordered list of playback states as a slot, and records the media URL of each added
 * state in a static LRU cache that every AdList instance shares.
 */
package ads.core;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class AdList extends BaseSlot {
    public final ArrayList<PlaybackState> items = new ArrayList<>();
    // Media URLs of added items
    public final static LruCache<String, String> cache = new LruCache<>(10);

    public static LruCache<String, String> getCache() {
        return cache;
    }

    public static AdList create() {
        return new AdList();
    }

    @Override
    public int size() {
        return items.size();
    }

    public void add(PlaybackState playbackState) {
        items.add(playbackState);
        // LruCache throws NullPointerException on a null key, so a state without a media URL fails
        // here after it has already been appended to items.
        cache.put(playbackState.getMediaUrl(), playbackState.getMediaUrl());
    }

    public List<PlaybackState> getItems() {
        return new ArrayList<>(items);
    }

    public PlaybackState first() {
        if (items.size() > 0)
            return items.get(0);
        else
            return null;
    }
}
