/*
 * Counts every setValue in published. Each observer is wrapped so it remembers the count at the
 * time it subscribed and passes a value on only when the count has grown since. publish chooses
 * setValue or postValue depending on the calling thread.
 */
package app.fit;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for one-off events: an observer gets only the values published after it started
 * observing, never the last one again.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private int published;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        final int seenBefore = published;
        super.observe(owner, new Observer<T>() {
            private int seen = seenBefore;

            @Override
            public void onChanged(T value) {
                // For example, after 3 values an observer starts with seen at 3. LiveData's replay
                // of the last value finds 3 > 3 false and is dropped, while the next setValue
                // raises the count to 4 and is delivered.
                if (published > seen) {
                    seen = published;
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        published++;
        super.setValue(value);
    }

    public void publish(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
