/*
 * Ad entry of type "shoppable" whose source and timestamp are fixed at creation; only the factory
 * method can construct it.
 */
package ads.core;

public class ShoppableEntry extends AdBase {
    private final long timestamp;


    private final String source;

    private ShoppableEntry(String source, long timestamp) {
        this.timestamp = timestamp;
        this.type = "shoppable";
        this.source = source;
    }

    public static ShoppableEntry create(String source, long timestamp) {
        return new ShoppableEntry(source, timestamp);
    }
}
