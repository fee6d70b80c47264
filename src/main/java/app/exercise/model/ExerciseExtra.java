package app.exercise.model;

import java.io.Serializable;

/**
 * Key/value pair attached to an exercise; ExerciseVo.copy duplicates it field by field.
 */
public class ExerciseExtra implements Serializable {
    public String key;
    public int value;
    // A play speed as read from the exercise JSON ("playspeeds"): animation name and speed.
    public String name;
    public int speed;
}
