/*
 * Pairs a section title with its medal list. The list is kept as passed, so later changes by the
 * caller show through.
 */
package model;

import java.util.List;

/**
 * One titled section of the medal list.
 */
public final class MedalGroup {

    private final String title;
    private final List<MedalType> medals;

    public MedalGroup(String title, List<MedalType> medals) {
        this.title = title;
        this.medals = medals;
    }

    public final String getTitle() {
        return title;
    }

    public final List<MedalType> getMedals() {
        return medals;
    }
}
