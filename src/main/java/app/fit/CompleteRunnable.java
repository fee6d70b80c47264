/*
 * Runnable posted to the main looper that reports completion to the stored callback through
 * GoogleFitManager.notifyComplete.
 */
package app.fit;

public final class CompleteRunnable implements Runnable {
   public final GoogleFitCallback callback;

   public CompleteRunnable(GoogleFitCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      GoogleFitManager.notifyComplete(this.callback);
   }

}
