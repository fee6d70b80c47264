/*
 * Success listener for a task with a Void result; it passes the owning GoogleFitManager2 and that
 * result to the static signOutCallback.
 */
package app.fit;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FitSuccessListener implements OnSuccessListener {
   public final GoogleFitManager2 owner;

   public FitSuccessListener(GoogleFitManager2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object obj) {
      GoogleFitManager2.signOutCallback(this.owner, (Void)obj);
   }

}
