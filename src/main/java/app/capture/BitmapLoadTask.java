package app.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

class BitmapLoadTask implements Runnable {

        final Activity activity;
        final PhotoPicker.PickerRequest request;
        final Uri uri;
        final int source;

        BitmapLoadTask(Activity activity, PhotoPicker.PickerRequest request, Uri uri, int source) {
            this.activity = activity;
            this.request = request;
            this.uri = uri;
            this.source = source;
        }

        @Override
        public void run() {
            try {
                Bitmap scaledBitmap = BitmapUtils.decodeBitmap(activity, request.width, request.height, uri, Bitmap.Config.ARGB_8888);
                activity.runOnUiThread(new BitmapDeliverTask(this, scaledBitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
