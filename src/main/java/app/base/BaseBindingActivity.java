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
        B binding = this.binding;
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
        T t = viewModel;
        if (t != null) {
            t.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = (B) createBinding();
        viewModel = (T) createViewModel(getViewModelClass());
        T t = viewModel;
        if (t != null) {
            t.onCreate(savedInstanceState, getIntent());
        }
        super.onCreate(savedInstanceState);
        T t2 = viewModel;
        if (t2 != null) {
            t2.onPostCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        T t = viewModel;
        if (t != null) {
            t.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        T t = viewModel;
        if (t != null) {
            t.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        T t = viewModel;
        if (t != null) {
            t.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        T t = viewModel;
        if (t != null) {
            t.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        T t = viewModel;
        if (t != null) {
            t.onStop();
        }
    }
}
