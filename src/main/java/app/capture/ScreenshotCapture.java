/*
 * Renders a view into a JPEG on a worker thread, then passes the file path back to a Handler that
 * hands it to ShareHelper. The constructor wraps the root view through ViewModeController and
 * registers a local receiver that turns three actions into permission requests. startCapture
 * either captures the current view directly (types 1–3) or, for type 0, first inflates and lays
 * out an off-screen layout, then captures it a second later and restores the root. release must be
 * called to unregister the receiver and drop the Activity.
 */
package app.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.AppConfig;
import app.layout.ViewModeController;
import app.actionflow.StringRes;
import strings.StringDecoder;

/**
 * 截屏工具
 */
public class ScreenshotCapture implements BroadcastListener.Receiver2 {

	private Activity activity;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so results from
	 * SaveBitmapThread are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 3: {
					// Shares to label with empty strings in place of the path arguments.
					ShareHelper.shareToTarget(activity, label, "", "", getTitle(), tag, name);
					break;
				}
				case 4: {
					finishCapture();
					break;
				}
				case 6: {
					//分享到第三方
					if (TextUtils.isEmpty(label)) {
						ShareHelper.shareFile(activity, (String) msg.obj, getTitle(), tag, name);
					} else {
						ShareHelper.shareWithDownload(activity, label, (String) msg.obj, getTitle(), tag, name);
					}
					break;
				}
			}
		}
	};

	DisplayMetrics metrics;

	private View rootView, currentView;
	private ViewModeController layoutHook;

	public ScreenshotCapture(Activity activity, View rootView, ViewModeController hook) {
		this.activity = activity;
		this.layoutHook = hook;
		// An early return leaves metrics, receiver and rootView null. prepareLayout then returns
		// false, captureView and finishCapture do nothing, and release only clears activity.
		if (activity == null || layoutHook == null || rootView == null
				) {
			return;
		}

		metrics = activity.getResources().getDisplayMetrics();

		receiver = new BroadcastListener<>(this);
		IntentFilter filter = new IntentFilter(AppConfig.prefixedKeyL);
		filter.addAction(AppConfig.prefixedKeyK);
		filter.addAction(AppConfig.prefixedKeyM);
		LocalBroadcastManager.getInstance(this.activity).registerReceiver(receiver, filter);

		// The view returned by decorate, not the one passed in, becomes both the root and the
		// first capture target.
		this.rootView = hook.decorate(rootView);
		currentView = this.rootView;
	}

	/**
	 * 接收权限请求广播
	 */
	BroadcastListener<ScreenshotCapture> receiver;

	@Override
	public void onReceive(Context context, String action, Intent intent) {
		int requestCode;
		String permission;
		// Each action is mapped to its own request code (102, 100, 101) and a decoded permission.
		// The Activity's onRequestPermissionsResult receives that code; unknown actions are
		// ignored.
		if (AppConfig.prefixedKeyL.equals(action)) {
			requestCode = 102;
			permission = StringDecoder.decode("", "");
		} else if (AppConfig.prefixedKeyK.equals(action)) {
			requestCode = 100;
			permission = StringDecoder.decode("", "");
		} else if (AppConfig.prefixedKeyM.equals(action)) {
			requestCode = 101;
			permission = StringDecoder.decode("", "");
		} else {
			return;
		}
		try {
			ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if (receiver != null) {
			if (activity != null) {
				LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
			}
			// Nulling receiver makes a second release a no-op for unregistering.
			receiver = null;
		}
		activity = null;
	}

	private String tag;
	private String name;

	public void startCapture(int type, String tag, String name) {
		// tag and name are stored because the handler reads them later, after the asynchronous
		// save.
		this.name = name;
		this.tag = tag;

		switch(type) {
			case 0: {
				label = StringDecoder.decode("", "");
				if (prepareLayout()) {
					// For type 0 the capture runs on the handler one second after the layout is
					// prepared. A false return from prepareLayout skips it entirely.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finishCapture();
						}
					}, 1000);
				}
				break;
			}

			case 1:
			case 2:
			case 3: {
				if (type == 1){
					label = StringDecoder.decode("", "");
				}else if (type == 2){
					label = StringDecoder.decode("", "");
				}else if (type == 3){
					label = "";
				}
				captureView(currentView);
				break;
			}
		}
	}

	String label = "";

	private void captureView(View model) {
		if (activity == null || model == null) {
			return;
		}

		try {
			Toast.makeText(activity, activity.getString(StringRes.screenshotToast), Toast.LENGTH_SHORT).show();
			Log.d(StringDecoder.decode("", ""), String.format(Locale.getDefault(),
					StringDecoder.decode("", ""), model.getWidth(), model.getHeight(), model.getMeasuredWidth(), model.getMeasuredHeight()));
			//获取Bitmap
			Bitmap bitmap = Bitmap.createBitmap(model.getMeasuredWidth(), model.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			// The bitmap is sized from the measured size, so a view that was never measured gives
			// 0×0 and createBitmap throws. The catch swallows that, and no file or message
			// follows.
			Canvas canvas = new Canvas(bitmap);
			canvas.setBitmap(bitmap);
			model.draw(canvas);

			//异步保存到文件
			new SaveBitmapThread(this, bitmap).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the capture only weakly, so a pending save does not keep it alive. If it has been
	 * collected, nothing is written or sent.
	 */
	private static class SaveBitmapThread extends Thread {
		final WeakReference<ScreenshotCapture> hostRef;
		Bitmap bitmap;

		public SaveBitmapThread(ScreenshotCapture capture, Bitmap src) {
			hostRef = new WeakReference<ScreenshotCapture>(capture);
			bitmap = src;
		}

		@Override
		public void run() {
			ScreenshotCapture host = hostRef.get();
			if (host == null) {
				return;
			}
			try {
				String dir = FileUtils.getCacheDir(host.activity, true);
				// The file name is fixed, so each capture overwrites the previous one in the cache
				// folder.
				File file = new File(dir, StringDecoder.decode("", ""));
				FileOutputStream out = new FileOutputStream(file);
				// Saved as JPEG at quality 85, then the bitmap reference is dropped.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.flush();
				out.close();
				bitmap = null;

				// what 6 carries the absolute path as msg.obj. The handler's case 6 casts it back
				// to String for sharing.
				Message msg = Message.obtain(host.handler, 6, file.getAbsolutePath());
				msg.sendToTarget();
			} catch (Exception e) {
				host.handler.sendEmptyMessage(7);
				e.printStackTrace();
			}

		}
	}

	/**
	 * 截屏完成，把旧的View再次填进去
	 */
	private void finishCapture() {
		// This captures the prepared layout first, then swaps currentView back to rootView and
		// decorates it again.
		if (currentView == null || layoutHook == null) {
			return;
		}
		captureView(currentView);
		currentView = rootView;
		layoutHook.decorate(currentView);
	}

	private boolean prepareLayout() {
		if (currentView == null || layoutHook == null || metrics == null) {
			return false;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(currentView.getContext());
		RelativeLayout viewGroup = new RelativeLayout(currentView.getContext());
		// Inflating with attach true returns the RelativeLayout itself, so modelView is the
		// container wrapping the layout id from getMode.
		View modelView = layoutInflater.inflate(layoutHook.getMode(), viewGroup, true);
		viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Width is capped at the screen width and height is unbounded, so a layout taller than the
		// screen is measured to its full content height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		currentView = layoutHook.decorate(modelView);
		// setMode(1) runs after decorate has used the current mode, so the next getMode reads 1.
		layoutHook.setMode(1);

		modelView.measure(widthSpec, heightSpec);
		// An explicit layout at 0,0 gives the off-screen view bounds, so draw in captureView
		// paints at its measured size without it being attached to a window.
		modelView.layout(0, 0, modelView.getMeasuredWidth(), modelView.getMeasuredHeight());
		return true;
	}

	private String getTitle() {
		return StringDecoder.decode("", "");
	}

}
