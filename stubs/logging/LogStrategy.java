// Stand-in for the orhanobut-style Logger library (not served by Maven Central): where a formatted line is finally written.
package logging;

public interface LogStrategy {

    void log(int priority, String tag, String message);
}
