/*
 * Receives a sync's outcome: nothing needed inserting, a failure message, or success.
 */
package app.fit;

public interface GoogleFitCallback {
   void onComplete();

   void onError(String message);

   void onSuccess();
}
