/*
 * A mutable record of one playback attempt: events kept in the order they were added, the player,
 * a media URL, a media list holder and a status string. Only create builds one. getEvents returns
 * a copy, so the list can grow only through addEvent.
 */
package ads.core;

import ads.model.ErrorInfo;
import ads.model.TrackerUrl;

import java.util.ArrayList;
import java.util.List;

public class PlaybackState extends AdBase {

    private final List<PlaybackEvent> events = new ArrayList<>();
    private ValueHolder<ErrorInfo> mediaList;
    private NamedAd player;
    private TrackerUrl mediaUrl;
    /**
     * Starts as "Try to play" rather than null, so getStatus returns text until setStatus replaces
     * it.
     */
    private String status = "Try to play";

    private PlaybackState() {
    }

    public static PlaybackState create() {
        return new PlaybackState();
    }

    public void addEvent(PlaybackEvent event) {
        this.events.add(event);
    }

    public NamedAd getPlayer() {
        return this.player;
    }

    public TrackerUrl getMediaUrl() {
        return this.mediaUrl;
    }

    public String getStatus() {
        return this.status;
    }

    public List<PlaybackEvent> getEvents() {
        return new ArrayList(this.events);
    }

    public ValueHolder<ErrorInfo> getMediaList() {
        return this.mediaList;
    }

    public void setPlayer(NamedAd player) {
        this.player = player;
    }

    public void setMediaUrl(TrackerUrl mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMediaList(ValueHolder<ErrorInfo> mediaList) {
        this.mediaList = mediaList;
    }
}
