/*
 * Callback for automatic syncs. It logs an analytics event on success or error, and after a
 * success it shows a long toast when the data fetcher reports enabled or none is set. Completion
 * with nothing to sync is ignored.
 */
package app.fit;

import android.content.Context;
import android.widget.Toast;

import analytics.EventLogger;

public final class ToastCallback implements GoogleFitCallback {
   final Context context;
   
   ToastCallback(Object itemKeys, Context context) {
      this.context = context;
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onError(String msg) {
      EventLogger.logEvent(this.context, "Insert_workouts_to_fit", "error, " + msg);
   }

   @Override
   public void onSuccess() {
      EventLogger.logEvent(this.context, "Insert_workouts_to_fit", "success");
      if (GoogleFitManager.isFetcherEnabled()) {
         Toast toast = Toast.makeText(this.context, this.context.getString(FitStrings.syncSuccess), Toast.LENGTH_LONG);
         toast.show();
      }
   }
}
