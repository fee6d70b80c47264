// Stand-in for androidx.lifecycle:lifecycle-viewmodel (not served by Maven Central): ViewModel.
package androidx.lifecycle;

public abstract class ViewModel {
    private volatile boolean cleared;

    protected void onCleared() {
    }

    final void clear() {
        cleared = true;
        onCleared();
    }
}
