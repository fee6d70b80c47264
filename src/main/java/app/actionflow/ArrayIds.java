/*
 * Integer resource ids of the four string arrays that ActionDataManager.loadGroups reads.
 */
package app.actionflow;

public final class ArrayIds {
    public static final int extraArray = 2130903053;
    public static final int groupArray = 2130903052;
    public static final int nameArray = 2130903049;
    public static final int partsArray = 2130903050;
}
