package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import app.strings.StringDecoder;
import app.ui.base.BaseActivity;

import loseweight.weightloss.buttlegsworkout.base.App;

import vj.l_2;

public abstract class BaseBindingActivity<T extends BaseViewModel, B extends i1.a_2> extends BaseActivity {

    private B binding;

    private w_2 viewModelProvider;

    private T viewModel;

    private final T createViewModel(Class<T> cls) {
        if (viewModelProvider == null) {
            viewModelProvider = new w_2(this, w_2.a_2.c(App.getApplication()));
        }
        w_2 provider = viewModelProvider;
        l_2.b(provider);
        v_2 created = provider.a(cls);
        l_2.d(created, StringDecoder.a("", ""));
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
