// Stand-in for androidx.lifecycle:lifecycle-livedata-core (not served by Maven Central): Observer.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
