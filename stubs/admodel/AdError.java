// Stand-in for the in-house ad-mediation library's load error (the library is not served by Maven Central): a message text.
package admodel;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
