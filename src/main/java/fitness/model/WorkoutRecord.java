/*
 * Serializable group of ActionInfo entries with a level, title and order, plus three decoded
 * string constants.
 */
package fitness.model;

import java.io.Serializable;
import java.util.ArrayList;

import strings.StringDecoder;

public class WorkoutRecord implements Serializable {

    public static final String keyOne = StringDecoder.decode("", "");
    public static final String keyTwo = StringDecoder.decode("", "");
    public static final String keyThree = StringDecoder.decode("", "");

    public int level;

    public String title;

    /**
     * Not initialised here, so it is null until a caller assigns a list.
     */
    public ArrayList<ActionInfo> actions;

    public int order;
}
