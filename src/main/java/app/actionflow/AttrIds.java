package app.actionflow;

public final class AttrIds {
    public static final int attrFirst = 2130772001;
    public static final int attrFourth = 2130772015;
    public static final int attrSecond = 2130772007;
    public static final int attrThird = 2130772012;
    // The page transitions under the names the dislike page uses.
    public static final int enterAnim = attrFirst;
    public static final int exitAnim = attrSecond;
}
