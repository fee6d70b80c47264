/*
 * Sets up app folders under external storage, opens another app through a chain of intent
 * fallbacks, and shares a file to a chosen package, showing a dialog when that cannot start.
 * shareFileOrPrompt checks the target with isAppEnabled and may call createAppDirectories. If no
 * share activity starts, it builds a second intent and a dialog. The dialog's OK button calls
 * launchApp, which goes through launchAppWithUrl. All members are static, so no state is shared
 * between calls.
 */
package app.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

import app.config.AppConfig;
import app.res.IdRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import strings.StringDecoder;

public class AppLauncher {

	/**
	 * 创建目录
	 */
	public static void createAppDirectories() {
		// Every folder below is this base path plus its own decoded suffix, so they all sit under
		// one root on external storage.
		String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("", "");

		File dataDirectory = new File(basePath + StringDecoder.decode("", ""));
		// The result of mkdirs is ignored, so a folder that cannot be created is skipped silently
		// and later writes into it fail on their own.
		if (!dataDirectory.exists()) {
			dataDirectory.mkdirs();
		}

		File avatarDirectory = new File(basePath + StringDecoder.decode("", ""));
		if (!avatarDirectory.exists()) {
			avatarDirectory.mkdirs();
		}

		File bannerDirectory = new File(basePath + StringDecoder.decode("", ""));
		if (!bannerDirectory.exists()) {
			bannerDirectory.mkdirs();
		}

		File screenshotDirectory = new File(basePath + StringDecoder.decode("", ""));
		if (!screenshotDirectory.exists()) {
			screenshotDirectory.mkdirs();
		}

		File downloadDirectory = new File(basePath + StringDecoder.decode("", ""));
		if (!downloadDirectory.exists()) {
			downloadDirectory.mkdirs();
		}
	}

	public static void launchApp(Context context, String pkgName) {
		// A null url means launchAppWithUrl appends nothing after the package name.
		launchAppWithUrl(context, pkgName, null);
	}

	public static void launchAppWithUrl(Context context, String pkgName, String url) {

		// Two URIs are built from different decoded prefixes plus the package name. url2 is used
		// only by the first attempt, which targets an explicit component. url3 serves every
		// fallback.
		String url2 = StringDecoder.decode("", "") + pkgName;
		String url3 = StringDecoder.decode("", "") + pkgName;

		// The optional url is appended to both strings, so each attempt carries the same extra
		// path.
		if (url != null) {
			url2 += url;
			url3 += url;
		}

		// Whether a certain package is enabled decides between the three-step chain below and a
		// single implicit attempt.
		boolean ysBuildNow = isAppEnabled(context, StringDecoder.decode("", ""));

		if (ysBuildNow) {
			// Each attempt runs only if the one before threw, for example with
			// ActivityNotFoundException. The order is explicit class, then the url3 intent limited
			// to one package, then the url3 intent with no package. If the last one fails, the
			// error is only logged.
			try {
				Uri uri = Uri.parse(url2);
				Intent intent = new Intent(StringDecoder.decode("", ""));
				// NEW_TASK is needed because the Context may not be an Activity, and starting an
				// activity from such a context without it throws.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));//指定目标Activity
				intent.setData(uri);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				try {
					Uri uri = Uri.parse(url3);
					Intent intent = new Intent(StringDecoder.decode("", ""));
					intent.setPackage(StringDecoder.decode("", ""));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(uri);
					context.startActivity(intent);
				} catch (Exception e2) {
					e2.printStackTrace();
					Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
					try {
						Uri uri = Uri.parse(url3);
						Intent intent = new Intent(StringDecoder.decode("", ""));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(uri);
						context.startActivity(intent);
					} catch (Exception e4) {
						e4.printStackTrace();

						Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
					}
				}
			}

		} else {

			// When the gating package is not enabled, only the implicit url3 intent is tried, with
			// no further fallback.
			try {
				Uri uri = Uri.parse(url3);
				Intent intent = new Intent(StringDecoder.decode("", ""));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();

				Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
			}
		}
	}

	/**
	 * 判断APP是否可用
	 */
	public static boolean isAppEnabled(Context context, String pkgName) {
		// A null context or package name counts as not enabled, never as an error.
		if (context == null || pkgName == null) {
			return false;
		}

		PackageManager packageManager = context.getPackageManager();

		try {
			// This throws IllegalArgumentException for a package that is not installed, which ends
			// in false. Only the states DEFAULT (0) and ENABLED (1) count as usable. The disabled
			// states 2, 3 and 4 fall through to false.
			int state = packageManager.getApplicationEnabledSetting(pkgName);
			boolean ysOpen = state == 0 || state == 1;
			if (ysOpen) {
				return true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return false;
	}

	public static void shareFileOrPrompt(final Activity activity, final String pkgOrLabel, String path) {
		boolean startFail = false;

		// Matching a decoded constant marks the common case. That case creates the app folders and
		// uses request code 5 instead of 4.
		final boolean common = TextUtils.equals(pkgOrLabel, StringDecoder.decode("", ""));
		final Intent shareIntent = new Intent(StringDecoder.decode("", ""));

		// Sharing is attempted only when the package is enabled and a path is given. Otherwise
		// startFail goes straight to the dialog branch.
		if (isAppEnabled(activity, pkgOrLabel) && !TextUtils.isEmpty(path)) {
			shareIntent.setPackage(pkgOrLabel);

			File pathFile = new File(path);
			if (Build.VERSION.SDK_INT > 23) {
				try {
					Uri apkUri = FileProvider.getUriForFile(activity, AppConfig.prefixedKeyO, pathFile);
					Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkUri);

					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标文件临时授予读取权限
					shareIntent.setDataAndType(apkUri, StringDecoder.decode("", ""));
					shareIntent.putExtra(StringDecoder.decode("", ""), apkUri);
				} catch (IllegalArgumentException e) {
					Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pathFile.toString(), e);
				}
			} else {
				shareIntent.putExtra(StringDecoder.decode("", ""), Uri.fromFile(pathFile));
				shareIntent.setType(StringDecoder.decode("", ""));
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			}
			if (common) {
				//create directories
				createAppDirectories();
			}

			startFail = false;
		} else {
			startFail = true;
		}

		if (!startFail) {
			int requestCode = common ? 5 : 4;
			try {
				// The result is delivered to the Activity's onActivityResult with request code 4
				// or 5. A missing handler switches to the dialog branch.
				activity.startActivityForResult(shareIntent, requestCode);
			} catch (ActivityNotFoundException e) {
				startFail = true;
			}
		}
		// With an empty path nothing happens at all, even when the share could not start.
		if (startFail && !TextUtils.isEmpty(path)) {
			File apkFile = new File(path);
			// This intent is built like shareIntent but is never given a package, so the system
			// picks the handler.
			final Intent downloadIntent = new Intent(StringDecoder.decode("", ""));
			if (Build.VERSION.SDK_INT > 23) {
				try {
					Uri apkUri = FileProvider.getUriForFile(activity, AppConfig.prefixedKeyO, apkFile);
					downloadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标文件临时授予读取权限
					downloadIntent.setDataAndType(apkUri, StringDecoder.decode("", ""));
					downloadIntent.putExtra(StringDecoder.decode("", ""), apkUri);
				} catch (IllegalArgumentException e) {
					Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkFile.toString());
				}
			} else {

				downloadIntent.putExtra(StringDecoder.decode("", ""), Uri.fromFile(apkFile));
				downloadIntent.setType(StringDecoder.decode("", ""));
				downloadIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			}

			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(LayoutRes.shareDialog);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// If pkgOrLabel matches none of the constants, appName stays empty and the dialog
			// texts are formatted with an empty name.
			String appName = "";
			if (pkgOrLabel.equals(StringDecoder.decode("", ""))) {
				appName = StringDecoder.decode("", "");
			} else if (pkgOrLabel.equals(StringDecoder.decode("", ""))) {
				appName = StringDecoder.decode("", "");
			} else if (pkgOrLabel.equals(StringDecoder.decode("", ""))) {
				appName = StringDecoder.decode("", "");
			} else if (pkgOrLabel.equals(StringDecoder.decode("", ""))) {
				appName = StringDecoder.decode("", "");
			} else if (pkgOrLabel.equals(StringDecoder.decode("", ""))) {
				appName = StringDecoder.decode("", "");
			}

			final String title = String.format(activity.getString(StringRes.shareDialogTitle), appName);
			final String message = String.format(activity.getString(StringRes.shareDialogMessage), appName);
			// The action label uses the name in upper case, converted with the default locale.
			String actionOne = String.format(activity.getString(StringRes.shareDialogAction),
					appName.toUpperCase());

			TextView tvTitle = (TextView) dialog.findViewById(IdRes.dialogTitle);
			TextView tvContent = (TextView) dialog.findViewById(IdRes.dialogContent);
			TextView tvOk = (TextView) dialog.findViewById(IdRes.dialogOk);
			setUpperCaseText((TextView) dialog.findViewById(IdRes.dialogCancel), activity);

			//按语言调整对齐方式
			if (LocaleChecker.isSupportedLanguage(activity)) {
				// Right alignment applies only when LocaleChecker reports the current language;
				// otherwise the layout's gravity stays.
				tvTitle.setGravity(Gravity.RIGHT);
				tvContent.setGravity(Gravity.RIGHT);
			}
			tvTitle.setText(title);
			tvContent.setText(message);
			tvOk.setText(actionOne);
			dialog.show();
			// The click listeners are attached after show(). OK dismisses the dialog and retries
			// opening the same pkgOrLabel through launchApp.
			dialog.findViewById(IdRes.dialogOk).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							launchApp(activity, pkgOrLabel);
						}
					});

			dialog.findViewById(IdRes.dialogDownload).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A missing handler for the download intent is swallowed, and the
							// dialog is dismissed either way.
							try {
								activity.startActivity(downloadIntent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});

			dialog.findViewById(IdRes.dialogCancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

		}

	}

	public static void setUpperCaseText(TextView tv, Context context) {
		// Does nothing on a null view or context. The case change uses the configuration locale,
		// not the default one.
		if (tv != null && context != null) {
			String text = tv.getText().toString().toUpperCase(context.getResources().getConfiguration().locale);
			tv.setText(text);
		}
	}

}
