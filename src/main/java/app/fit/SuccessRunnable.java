/*
 * Runnable posted to the main looper when all attempted inserts succeeded; it passes success to
 * the callback through notifySuccess.
 */
package app.fit;

public final class SuccessRunnable implements Runnable {
   public final GoogleFitCallback callback;

   public SuccessRunnable(GoogleFitCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      GoogleFitManager.notifySuccess(this.callback);
   }

}
