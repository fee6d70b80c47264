/*
 * A serializable card model with a getter and a setter for each field. String fields start as ""
 * and the sports list as an empty list, while the colour array and the tag start as null. The
 * setters store whatever they are given, null included. copy overwrites every field from another
 * card; of the mutable values it duplicates only the sports list, sharing the colour array and the
 * tag with the source.
 */
package com.google.gson.avo.module;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A workout card: id and day, names, images (as loadable image addresses), length, lock and level.
 */
public class WorkoutData implements Serializable {
    private long id;
    private int day;
    private String name = "";
    private String shortContent = "";
    private String icon = "";
    private String coverImage = "";
    /**
     * Starts as null, unlike the string fields; copy shares the same array with the source card.
     */
    private int[] iconbgColor;
    private int times;
    private int videoLockType;
    private int partid;
    private String levelString = "";
    private int levelType;
    /**
     * The only field that copy duplicates, so adding to one card's list does not change the other
     * card's list.
     */
    private List<Integer> sportsDataList = new ArrayList<>();
    /**
     * Tag extends Serializable, so a card holding a tag can still be serialized, as long as the
     * tag implementation's own fields are serializable.
     */
    private Tag tag;
    private String fromPageInfo = "";
    private String instruction = "";

    /** A label shown on the card, and what opening the card also does. */
    public interface Tag extends Serializable {
        String getLabel(Context context);

        void open(Activity activity);
    }

    /** Takes every field of the other card (a null card changes nothing). */
    public void copy(WorkoutData other) {
        if (other == null) {
            // A null source leaves this card unchanged rather than throwing.
            return;
        }
        this.id = other.id;
        this.day = other.day;
        this.name = other.name;
        this.shortContent = other.shortContent;
        this.icon = other.icon;
        this.coverImage = other.coverImage;
        this.iconbgColor = other.iconbgColor;
        this.times = other.times;
        this.videoLockType = other.videoLockType;
        this.partid = other.partid;
        this.levelString = other.levelString;
        this.levelType = other.levelType;
        // A null list on the source stays null here, so getSportsDataList can return null after a
        // copy even though the field starts as an empty list.
        this.sportsDataList = other.sportsDataList == null ? null : new ArrayList<>(other.sportsDataList);
        // The tag object is shared with the source, not duplicated.
        this.tag = other.tag;
        this.fromPageInfo = other.fromPageInfo;
        this.instruction = other.instruction;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int[] getIconbgColor() {
        return iconbgColor;
    }

    public void setIconbgColor(int[] iconbgColor) {
        // Stores the given array itself, so later changes to it show through this card.
        this.iconbgColor = iconbgColor;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getVideoLockType() {
        return videoLockType;
    }

    public void setVideoLockType(int videoLockType) {
        this.videoLockType = videoLockType;
    }

    public int getPartid() {
        return partid;
    }

    public void setPartid(int partid) {
        this.partid = partid;
    }

    public String getLevelString() {
        return levelString;
    }

    public void setLevelString(String levelString) {
        this.levelString = levelString;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public List<Integer> getSportsDataList() {
        return sportsDataList;
    }

    public void setSportsDataList(List<Integer> sportsDataList) {
        // Stores the caller's list itself, so later changes to it show through this card; a null
        // list is accepted.
        this.sportsDataList = sportsDataList;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public String getFromPageInfo() {
        return fromPageInfo;
    }

    public void setFromPageInfo(String fromPageInfo) {
        this.fromPageInfo = fromPageInfo;
    }

    /** The longer how-to text shown above the exercise list ("" when there is none). */
    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
