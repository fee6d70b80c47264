// Stand-in for androidx.lifecycle:lifecycle-viewmodel (not served by Maven Central): ViewModelStoreOwner.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
