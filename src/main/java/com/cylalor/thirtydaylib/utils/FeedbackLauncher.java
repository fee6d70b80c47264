/*
 * Starts a feedback share from an activity, filling the share content with a title from resources,
 * a body that carries the stored user name, and the current log.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.actionflow.StringRes;
import analytics.AnalyticsApi;
import share.ShareCallback;
import share.ShareParams;
import startup.StartupInit;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;
import logging.LogWriter;

public class FeedbackLauncher {

    public static final String feedbackTag = StringDecoder.decode("","");

    public static void sendFeedback(Activity activity, String text) {
        try {
            // Both checks run before the null test, so they receive the activity as passed in; any
            // exception they throw is caught below and only printed.
            SignatureGuardFirst.verify(activity);
            StartupInit.init(activity);
            if (activity == null) {
                return;
            }
            // Null or empty text is replaced by an empty string before it is handed to the sender.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            String title = activity.getString(StringRes.feedbackTitle);
            String name = PreferenceHelper.getName(activity);
            String body = StringDecoder.decode("", "") + name;
            AnalyticsApi.AnalyticsSender.send(activity, text, new ShareCallback() {
                @Override
                public void onShare(Context context, ShareParams params) {
                    if (params != null) {
                        params.setContent(StringDecoder.decode("", ""), title, body, LogWriter.getLog());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
