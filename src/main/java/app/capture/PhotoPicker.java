package app.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.config.AppConfig;
import app.dialog.PhotoChooserDialog;
import app.dialog.RationaleDialog;
import strings.StringDecoder;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 拍照/相册选图管理类。 - 建议放在Activity或者Fragment中。 -在Activity或者Fragment中调用相关的回调函数。 -内部进行了图片解码，并通过回调接口返回位图。 -内部自动处理权限申请。
 */
public class PhotoPicker {

    /**
     * 拍照Request。
     *
     */
    private static final int CAMERA_REQUEST_CODE = 2002;
    /**
     * 相册Request。
     *
     */
    private static final int GALLERY_REQUEST_CODE = 2001;

    public interface PickerListener {

        /**
         * 打开Picker时回调。
         */
        void onOpen();

        /**
         * Bitmap加载完成时回调。
         */
        void onBitmapLoaded(Bitmap bitmap, int source);

        /**
         * 关闭Picker时回调。
         */
        void onClose();

        /**
         * Picker被关闭时回调。
         */
        void dismiss();
    }

    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0X65 && msg.obj instanceof Bitmap) {
                if (listener != null) {
                    listener.onBitmapLoaded((Bitmap) msg.obj, msg.arg1);
                }
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                listener.dismiss();
            }
        }
    };

    /**
     * 所在的Activity。
     *
     */
    private Activity activity;

    private PickerListener listener;
    private int outputWidth, outputHeight;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    private static Uri createPhotoUri(Activity activity) {
        if (activity == null) {
            return null;
        }
        File outputImage;
        Uri imageUri = null;
        String outputPath = FileUtils.getStoragePath(activity, true);
        outputImage = new File(outputPath, StringDecoder.decode("", ""));
        try {
            imageUri = FileProvider.getUriForFile(activity, AppConfig.prefixedKeyO, outputImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    private void launchCamera() {
        if (activity == null) {
            return;
        }
        try {
            if (requestPermission(activity, StringDecoder.decode("", ""), CAMERA_REQUEST_CODE, false, dismissListener)) {
                return;
            }
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), createPhotoUri(activity));
            activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode("", ""), e.toString());
        }
    }

    private void launchGallery() {
        if (activity == null) {
            return;
        }
        try {
            Intent pickIntent = new Intent(StringDecoder.decode("", ""));
            pickIntent.setType(StringDecoder.decode("", ""));
            activity.startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean requestPermission(final Activity activity, final String permission, final int requestCode, final boolean showRationale, DialogInterface.OnDismissListener listener) {
        int grant = ContextCompat.checkSelfPermission(activity, permission);

        if (grant != PackageManager.PERMISSION_GRANTED) {
            Dialog dialog = new RationaleDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showRationale) {
                        AppSettingsHelper.openAppSettings(v.getContext());
                        return;
                    }
                    if (activity == null) {
                        return;
                    }
                    try {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setOnDismissListener(listener);
            dialog.show();
            return true;
        }
        return false;
    }

    public static class PickerRequest {

        public int width;
        public int height;

        public BitmapCallback callback;

        public PickerRequest(int width, int height, BitmapCallback callback) {
            this.width = width;
            this.height = height;
            this.callback = callback;
        }
    }

    public interface BitmapCallback {

        void onBitmapLoaded(Bitmap bitmap, int source);
    }

    public static boolean processResult(final Activity activity, int requestCode, int resultCode, Intent data, PickerRequest pickerRequest) {
        if (activity == null || pickerRequest == null) {
            return false;
        }

        if (requestCode != CAMERA_REQUEST_CODE && requestCode != GALLERY_REQUEST_CODE) {
            return false;
        }

        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        Uri finalUri = null;
        int source = 0;

        if (requestCode == CAMERA_REQUEST_CODE) {
            finalUri = createPhotoUri(activity);
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (data == null) {
                return true;
            }
            finalUri = data.getData();
            source = 1;
        }

        if (finalUri != null) {
            new Thread(new BitmapLoadTask(activity, pickerRequest, finalUri, source)).start();
        }
        return true;
    }

    private void decodeAsync(final Context context, final int width, final int height, final Uri uri, final int source) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = contextRef.get();
                    if (context == null) {
                        return;
                    }
                    if (resultHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 0X65;
                        msg.arg1 = source;
                        msg.obj = BitmapUtils.decodeBitmap(context, width, height, uri, Bitmap.Config.ARGB_8888);
                        resultHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void release() {
        activity = null;
        listener = null;
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 当Activity的onActivityResult被调用时，在内部进行处理结果，处理结果的工作将异步进行。
     *
     * 异步获取的位图将经由PickerListener的回调进行返回。
     *
     * @param requestCode Activity回调传过来的requestCode。
     * @param resultCode Activity回调传过来的resultCode。
     * @param data Activity回调传过来的data。
     * @return 是否是来自PhotoPicker的回调，业务代码可据此判断是否要跳过回调处理。
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (activity == null) {
            return false;
        }

        if (requestCode != CAMERA_REQUEST_CODE && requestCode != GALLERY_REQUEST_CODE) {
            return false;
        }

        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        Uri finalUri = null;
        int source = 0;

        if (requestCode == CAMERA_REQUEST_CODE) {
            finalUri = createPhotoUri(activity);
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (data == null) {
                return true;
            }
            finalUri = data.getData();
            source = 1;
        }

        if (finalUri != null) {
            decodeAsync(activity, outputWidth, outputHeight, finalUri, source);
        }
        return true;
    }

    /**
     * 当Activity的onRequestPermissionsResult被调用时，在内部进行处理此次的权限申请
     *
     * @param requestCode requestCode
     * @param permissions 请求的权限名称数组
     * @param grantResults 授权结果
     * @return 如果是我本身的权限请求，则返回true
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (activity == null) {
            return false;
        }

        if (requestCode != CAMERA_REQUEST_CODE && requestCode != GALLERY_REQUEST_CODE) {
            return false;
        }

        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case GALLERY_REQUEST_CODE:
                        launchGallery();
                        break;
                    case CAMERA_REQUEST_CODE:
                        launchCamera();
                        break;
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    AppSettingsHelper.openAppSettings(activity);
                    return true;
                }
                requestPermission(activity, permissions[0], requestCode, false, dismissListener);
            }
        }
        return true;
    }

    /**
     * 显示拍照/相册选图弹窗，内部自动处理权限申请。
     *
     * @param width 获取的位图的预期宽度。
     * @param height 获取的位图的预期高度。
     * @param pickerListener Picker回调接口。
     */
    public void showPicker(int width, int height, boolean useNFTPreview, final PickerListener pickerListener) {

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        this.outputWidth = width;
        this.outputHeight = height;
        this.listener = pickerListener;
        PhotoChooserDialog dialog = new PhotoChooserDialog(activity, useNFTPreview, new PhotoChooserDialog.ChooserListener() {
            @Override
            public void onGalleryClick(PhotoChooserDialog dialog) {
                if (dialog != null) {
                    dialog.closeDialog();
                }
                launchGallery();
            }

            @Override
            public void onCameraClick(PhotoChooserDialog dialog) {
                if (dialog != null) {
                    dialog.closeDialog();
                }
                launchCamera();
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onOpen();
                }
            }

            @Override
            public void dismiss() {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        dialog.show();
    }
}
