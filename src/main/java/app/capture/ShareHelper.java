/*
 * Shares a local file, or a link to its upload, with a chosen app. For one package,
 * shareWithDownload first uploads through HttpUploader behind a progress dialog and resumes in
 * shareToTarget through the ShareCallback runnables; for any other package it calls shareToTarget
 * at once. When the target package is installed, shareToTarget sends a file URI or a link straight
 * to it. When that is not possible, it shows a dialog that offers to open the app through openApp
 * and openUri, or to share through a system chooser with shareFile.
 */
package app.capture;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.config.AppConfig;


import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

import res.IdRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import strings.StringDecoder;

public class ShareHelper {

    public static final String PRIMARY_PREFIX = StringDecoder.decode("", "");
    public static final String SECONDARY_PREFIX = StringDecoder.decode("", "");

    /**
     * Builds a root path from external storage plus a decoded suffix, then creates five
     * subdirectories under it. mkdirs also creates any missing parents, so the root need not exist
     * first.
     */
    public static void createDirectories() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("", "");

        File dir = new File(root + StringDecoder.decode("", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(root + StringDecoder.decode("", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(root + StringDecoder.decode("", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(root + StringDecoder.decode("", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(root + StringDecoder.decode("", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void openApp(Context context, String packageName) {
        openUri(context, packageName, null);
    }

    /**
     * Builds two URIs from decoded prefixes and packageName, and appends extraParams to both when
     * it is non-null. If the package checked by isAppInstalled is absent, only the second URI is
     * opened. Otherwise up to three launches are tried in order, each only when the previous one
     * threw: an explicit component, then an intent limited to one package, then any handler.
     */
    public static void openUri(Context context, String packageName, String extraParams) {
        String uri = StringDecoder.decode("", "") + packageName;
        String fallbackUri = StringDecoder.decode("", "") + packageName;

        if (extraParams != null) {
            uri += extraParams;
            fallbackUri += extraParams;
        }

        if (!isAppInstalled(context, StringDecoder.decode("", ""))) {
            try {
                Uri fallback = Uri.parse(fallbackUri);
                Intent intent = new Intent(StringDecoder.decode("", ""));
                // FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity; every
                // launch in this method sets it for the same reason.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(fallback);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // Returning here keeps the explicit-component attempts from running when the checked
            // app is absent.
            return;
        }

        // Try the explicit activity first, then the package, then any handler
        try {
            Uri parsed = Uri.parse(uri);
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            intent.setData(parsed);
            context.startActivity(intent);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        try {
            Uri parsed = Uri.parse(fallbackUri);
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(parsed);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // The last attempt drops the package restriction so that any app handling the URI may
            // open it; a failure here is only logged.
            try {
                Uri parsed = Uri.parse(fallbackUri);
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(parsed);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Lowercases the device locale into a region string (language en and country US give en, a
     * decoded separator, then us). It joins decoded pieces, the region and the app package into a
     * format template, with baseUrl and the URL-encoded title and text as the format arguments.
     */
    private static String buildEncodedUrl(Context context, String baseUrl, String title, String text) {
        Locale current = context.getResources().getConfiguration().locale;
        String region = (current.getLanguage() + StringDecoder.decode("", "") + current.getCountry()).toLowerCase();
        String packageName = context.getPackageName();

        String fullUrl = String.format(
                StringDecoder.decode("", "") + region + StringDecoder.decode("", "") + packageName,
                baseUrl,
                URLEncoder.encode(title),
                URLEncoder.encode(text));

        Log.e(StringDecoder.decode("", ""), fullUrl);

        return fullUrl;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppSettingsHelper.isPackageInstalled(context, packageName);
    }

    /**
     * Shares through a system chooser. When filePath names no existing file, only a type and the
     * title and text extras are sent. Otherwise a FileProvider content URI is attached, with a
     * file URI as the fallback; if neither can be made, the method returns without launching
     * anything.
     */
    public static void shareFile(Activity activity, String filePath, String chooserTitle, String title, String text) {
        Intent shareIntent = new Intent(StringDecoder.decode("", ""));
        File file = new File(filePath);

        if (!file.exists()) {
            shareIntent.setType(StringDecoder.decode("", ""));
        } else {
            Uri fileUri = null;

            try {
                // The authority must match the app's declared FileProvider; a mismatch, or a file
                // outside the provider's configured paths, throws and leads to the file-URI
                // fallback.
                fileUri = FileProvider.getUriForFile(
                        activity,
                        AppConfig.prefixedKeyO,
                        file);
                // The read grant is added only on the content-URI path; the file-URI fallback
                // carries no grant.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    fileUri = Uri.fromFile(file);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (fileUri == null) {
                return;
            }

            shareIntent.setType(StringDecoder.decode("", ""));
            shareIntent.putExtra(StringDecoder.decode("", ""), fileUri);
        }

        try {
            shareIntent.putExtra(StringDecoder.decode("", ""), title);
            shareIntent.putExtra(StringDecoder.decode("", ""), text);

            // Any launch error, such as no app handling the intent, is only printed.
            activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An upload comes first only when packageName equals one decoded constant. In that case the
     * ShareCallback runnables dismiss the progress dialog and then call shareToTarget with the
     * result. Any other package goes straight to shareToTarget with an empty uploaded URL.
     */
    public static void shareWithDownload(Activity activity, String packageName, String existingUrl, String directory,
            String fileName, String description) {
        if (TextUtils.equals(packageName, StringDecoder.decode("", ""))) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(StringRes.loadingMessage));
            progressDialog.show();

            // The callback keeps every share argument so the share can resume unchanged after the
            // upload, whether it succeeds or fails.
            HttpUploader uploader = new HttpUploader(existingUrl, new ShareCallback(
                    activity, progressDialog, packageName, existingUrl, directory, fileName, description));
            uploader.startUpload();

        } else {
            shareToTarget(activity, packageName, existingUrl, "", directory, fileName, description);
        }
    }

    /**
     * The direct path is taken only when the target is installed and existingUrl, read as a local
     * file path, is non-empty. With the link-sharing package and a non-empty uploadedUrl it sends
     * link text; otherwise it sends the file as a content URI. If that path is skipped or fails, a
     * dialog appears, but only for a non-empty existingUrl.
     */
    static void shareToTarget(Activity activity, String packageName, String existingUrl, String uploadedUrl,
            String directory, String fileName, String description) {
        // The two flags come from separate decoded constants. isInstagram picks the request code
        // and the directory creation; sharesLink picks link sharing.
        boolean isInstagram = TextUtils.equals(packageName, StringDecoder.decode("", ""));
        boolean sharesLink = TextUtils.equals(packageName, StringDecoder.decode("", ""));
        Intent intent = new Intent(StringDecoder.decode("", ""));
        boolean shared = false;
        String shareText;
        boolean appInstalled = isAppInstalled(activity, packageName);

        if (appInstalled && !TextUtils.isEmpty(existingUrl)) {
            intent.setPackage(packageName);
            shared = true;

            File file = new File(existingUrl);
            if (sharesLink && !TextUtils.isEmpty(uploadedUrl)) {
                intent.setType(StringDecoder.decode("", ""));
                // Newlines in description become spaces before encoding, so the link text stays on
                // one line.
                shareText = buildEncodedUrl(activity, uploadedUrl, fileName, description.replace("\n", " "));
            } else {
                shareText = description;
                try {
                    Uri fileUri = FileProvider.getUriForFile(activity, AppConfig.prefixedKeyO, file);
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, StringDecoder.decode("", ""));

                    intent.putExtra(StringDecoder.decode("", ""), fileUri);
                } catch (IllegalArgumentException e) {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + file.toString(), e);
                }
            }

            if (isInstagram) {
                createDirectories();
            }
        } else {
            // shared stays false here, so this intent is never started. shareText is still set
            // because the dialog's share button passes it to shareFile.
            shareText = description;
            if (!isInstagram) {
                intent.setType(StringDecoder.decode("", ""));
            }
        }

        intent.putExtra(StringDecoder.decode("", ""), fileName);
        intent.putExtra(StringDecoder.decode("", ""), shareText);

        if (shared) {
            // The request code seen by the activity's result handler is 5 for the isInstagram
            // package and 4 for any other.
            int requestCode = isInstagram ? 5 : 4;

            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                shared = false;
            }
        }

        // Target app unavailable: offer to open it or share through a chooser
        try {
            // Any exception while building the dialog, such as a view id missing from the layout,
            // is caught at the end and only printed.
            if (!shared && !TextUtils.isEmpty(existingUrl)) {
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutRes.shareDialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // A package matching none of the five decoded constants leaves target empty, so
                // the title, content and button texts are formatted with an empty name.
                String target = "";

                if (packageName.equals(StringDecoder.decode("", ""))) {
                    target = StringDecoder.decode("", "");
                } else if (packageName.equals(StringDecoder.decode("", ""))) {
                    target = StringDecoder.decode("", "");
                } else if (packageName.equals(StringDecoder.decode("", ""))) {
                    target = StringDecoder.decode("", "");
                } else if (packageName.equals(StringDecoder.decode("", ""))) {
                    target = StringDecoder.decode("", "");
                } else if (packageName.equals(StringDecoder.decode("", ""))) {
                    target = StringDecoder.decode("", "");
                }

                String titleText = String.format(activity.getString(StringRes.dialogTitle), target);
                String downloadText = String.format(activity.getString(StringRes.dialogContent), target);
                String openText = String.format(activity.getString(StringRes.openButtonText), target.toUpperCase());

                TextView title = (TextView) dialog.findViewById(IdRes.titleText);
                TextView content = (TextView) dialog.findViewById(IdRes.contentText);
                TextView openApp = (TextView) dialog.findViewById(IdRes.openButton);
                // The cancel button keeps its layout text, uppercased in the device locale.
                setUpperCaseText((TextView) dialog.findViewById(IdRes.cancelButton), activity);

                if (LocaleChecker.isSupportedLanguage(activity)) {
                    title.setGravity(Gravity.RIGHT);
                    content.setGravity(Gravity.RIGHT);
                }

                title.setText(titleText);
                content.setText(downloadText);
                openApp.setText(openText);
                // Attaching the listeners after show works because clicks are handled on this same
                // UI thread only after this method returns.
                dialog.show();

                dialog.findViewById(IdRes.openButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ShareHelper.openApp(activity, packageName);
                    }
                });

                final String textForChooser = shareText;
                dialog.findViewById(IdRes.shareButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // directory is passed as the chooser title and fileName as the title
                        // extra, following shareFile's parameter order.
                        ShareHelper.shareFile(activity, existingUrl, directory, fileName, textForChooser);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(IdRes.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when either argument is null. Casing follows the configuration locale, so
     * language rules apply: a Turkish locale maps i to a dotted capital I.
     */
    public static void setUpperCaseText(TextView textView, Context context) {
        if (textView == null || context == null)
            return;
        String upperText = textView.getText().toString()
                .toUpperCase(context.getResources().getConfiguration().locale);
        textView.setText(upperText);
    }
}
