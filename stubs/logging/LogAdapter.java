// Stand-in for the orhanobut-style Logger library (not served by Maven Central): an output the Logger hands each line to.
package logging;

public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
