// Stand-in for androidx.lifecycle:lifecycle-runtime (not served by Maven Central): LifecycleRegistry, a Lifecycle that moves its observers through the states.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    private static final class ObserverState {
        State state;
        final LifecycleEventObserver observer;

        ObserverState(LifecycleObserver observer, State state) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void dispatch(LifecycleOwner owner, Event event) {
            State next = event.getTargetState();
            observer.onStateChanged(owner, event);
            state = next;
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState os = new ObserverState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, os);
        while (os.state.compareTo(state) < 0 && observers.containsKey(observer)) {
            os.dispatch(owner, Event.upFrom(os.state));
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        moveTo(next);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    private void moveTo(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED");
        }
        state = next;
        for (LifecycleObserver key : new ArrayList<>(observers.keySet())) {
            ObserverState os = observers.get(key);
            while (os != null && os.state != state && observers.containsKey(key)) {
                Event event = os.state.compareTo(state) < 0 ? Event.upFrom(os.state) : Event.downFrom(os.state);
                if (event == null) {
                    break;
                }
                os.dispatch(owner, event);
            }
        }
        if (state == State.DESTROYED) {
            observers.clear();
        }
    }
}
