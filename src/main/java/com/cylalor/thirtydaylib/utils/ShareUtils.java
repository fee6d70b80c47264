/*
 * Sends text to other apps through an implicit intent, using a lazily created singleton whose
 * creation is synchronized on the class.
 */
package com.cylalor.thirtydaylib.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.actionflow.StringRes;
import strings.StringDecoder;

@SuppressLint({"NewApi"})
public class ShareUtils {
    public static final String SHARE_ACTION = StringDecoder.decode("", "");
    public static final String SHARE_TYPE = StringDecoder.decode("", "");
    private static ShareUtils instance;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        ShareUtils shareUtils;
        synchronized (ShareUtils.class) {
            if (instance == null) {
                instance = new ShareUtils();
            }
            shareUtils = instance;
        }
        return shareUtils;
    }

    @SuppressLint({"StringFormatInvalid"})
    public void shareText(Context context, String text) {
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setType(StringDecoder.decode("", ""));
            // The first extra is the title format resource filled with one resource string; the
            // second is the body format resource filled with the given text and a fixed second
            // argument.
            intent.putExtra(StringDecoder.decode("", ""), String.format(context.getString(StringRes.shareTitleFormat), new Object[]{context.getString(StringRes.shareTitleArgument)}));
            intent.putExtra(StringDecoder.decode("", ""), context.getString(StringRes.shareBodyFormat, text, StringDecoder.decode("", "")));
            // If no activity can handle the intent, the exception is printed and the call returns
            // without telling the user.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        }
    }
}
