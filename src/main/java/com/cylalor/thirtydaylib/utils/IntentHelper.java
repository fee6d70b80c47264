/*
 * Creates and starts view intents for URIs, optionally pinned to one target package. The static
 * builders return intents without starting them. The lazily created singleton's openUri runs two
 * signature checks, pins the package only when isTargetInstalled reports it installed, and then
 * starts the activity.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import guard.first.SignatureGuardFirst;
import app.integrity.SignatureGuard;
import strings.StringDecoder;

/**
 * Класс-хелпер для работы с интентами
 */
public class IntentHelper {

    public static final String targetPackage = StringDecoder.decode("", "");
    public static final String marketUri = StringDecoder.decode("", "");

    public static final String viewAction = StringDecoder.decode("", "");
    public static final String alternateUri = StringDecoder.decode("", "");

    private static IntentHelper instance;
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized IntentHelper getInstance() {
        if (instance == null) {
            instance = new IntentHelper();
        }
        return instance;
    }

    private IntentHelper() {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set in both branches so the intent can be started from a
     * non-activity context; the fallback branch logs the error and builds the intent again the
     * same way.
     */
    public static Intent createViewIntent(Context context, String uri) {
        Intent intent;
        try {
            intent = new Intent(StringDecoder.decode("", ""), Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(StringDecoder.decode("", ""), Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createMarketIntent(Context context, String uri) {
        Intent intent;
        try {
            intent = new Intent(StringDecoder.decode("", ""), Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricts resolution to targetPackage; the fallback branch leaves the package unset,
            // so any handler may open the URI.
            intent.setPackage(targetPackage);
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(StringDecoder.decode("", ""), Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void openUri(Context context, String uri) {
        try {
            SignatureGuardFirst.verify(context);
            SignatureGuard.verifySignature(context);
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the target package is absent, the intent stays unpinned and the system picks
            // any matching handler instead.
            if (isTargetInstalled(context)) {
                intent.setPackage(targetPackage);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isTargetInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, targetPackage);
    }
}
