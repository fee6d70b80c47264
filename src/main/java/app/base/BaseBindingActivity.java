/*
 * Connects an activity to a view binding and a ViewModel, and sends the activity's lifecycle to
 * that ViewModel. Subclasses supply the binding through createBinding and the ViewModel class
 * through getViewModelClass. onCreate builds both of these before super.onCreate runs, and calls
 * the ViewModel's onPostCreate after it. Each later lifecycle callback, and onActivityResult,
 * first runs the superclass version and then calls the matching ViewModel hook. The binding's root
 * serves as the content view.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import strings.StringDecoder;
import app.ui.base.BaseActivity;

import loseweight.weightloss.buttlegsworkout.base.App;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingActivity<T extends BaseViewModel, B extends androidx.viewbinding.ViewBinding> extends BaseActivity {

    private B binding;

    private ViewModelProvider viewModelProvider;

    private T viewModel;

    /**
     * The provider is created on the first call and reused after that. It uses the
     * application-wide AndroidViewModelFactory scoped to this activity, so provider.get returns
     * the instance already held in this activity's ViewModelStore for the class, or creates one.
     */
    private final T createViewModel(Class<T> cls) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(App.getApplication()));
        }
        ViewModelProvider provider = viewModelProvider;
        Intrinsics.checkNotNull(provider);
        ViewModel created = provider.get(cls);
        Intrinsics.checkNotNullExpressionValue(created, StringDecoder.a("", ""));
        return (T) created;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected View getContentView() {
        // This returns null until onCreate has assigned the binding.
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    public final B getBinding() {
        return binding;
    }

    public abstract B createBinding();

    public abstract Class<T> getViewModelClass();

    public final T getViewModel() {
        return viewModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each hook is guarded because viewModel stays null until onCreate has run.
        if (viewModel != null) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding and the ViewModel are both set here, before super.onCreate. The ViewModel's
        // onCreate receives the saved state and the launching Intent before the superclass runs.
        binding = createBinding();
        viewModel = createViewModel(getViewModelClass());
        if (viewModel != null) {
            viewModel.onCreate(savedInstanceState, getIntent());
        }
        super.onCreate(savedInstanceState);
        if (viewModel != null) {
            // onPostCreate runs only after super.onCreate has finished.
            viewModel.onPostCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewModel != null) {
            viewModel.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewModel != null) {
            viewModel.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.onStop();
        }
    }
}
