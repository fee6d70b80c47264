/*
 * Each constant carries a fixed int id, 1 through 13 in declaration order: three per group and
 * four for LOGIN. Saved data matches by that id, so changing or reusing one breaks older records.
 */
package model;

/**
 * The medals a user can earn, in four groups: workouts done (TIMES), calories burned (CALORIE),
 * workout days in a row (DAY) and daily check-ins (LOGIN: 1, 2, 3 and 7 days).
 * The id is what records, the medal database and synced data store.
 */
public enum MedalType {
    TIMES1(1),
    TIMES2(2),
    TIMES3(3),
    CALORIE1(4),
    CALORIE2(5),
    CALORIE3(6),
    DAY1(7),
    DAY2(8),
    DAY3(9),
    LOGIN1(10),
    LOGIN2(11),
    LOGIN3(12),
    LOGIN4(13);

    private final int id;

    MedalType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
