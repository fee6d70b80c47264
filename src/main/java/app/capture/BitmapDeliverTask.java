package app.capture;

import android.graphics.Bitmap;

class BitmapDeliverTask implements Runnable {

        final BitmapLoadTask loadTask;
        final Bitmap bitmap;

        BitmapDeliverTask(BitmapLoadTask loadTask, Bitmap bitmap) {
            this.loadTask = loadTask;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (bitmap != null && loadTask.request.callback != null) {
                loadTask.request.callback.onBitmapLoaded(bitmap, loadTask.source);
            }
        }
    }
