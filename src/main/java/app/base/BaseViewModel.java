package app.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.a_2;

import app.strings.StringDecoder;

import vj.l_2;

public class BaseViewModel extends   a_2 {

    public BaseViewModel(Application application) {
        super(application);
        l_2.e(application, StringDecoder.a("", ""));
    }

    public void onCreate(Bundle bundle, Intent intent) {
    }

    public void onPostCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public final Context getAppContext() {
        Context context = f();
        l_2.c(context, StringDecoder.a("", ""));
        Context applicationContext = context.getApplicationContext();
        l_2.d(applicationContext, StringDecoder.a("", ""));
        return applicationContext;
    }

    public final String getStringById(int resId) {
        String string = getAppContext().getString(resId);
        l_2.d(string, StringDecoder.a("", ""));
        return string;
    }
}
