package app.fit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

import j8.d_2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import k8.c_2;
import k8.g_2;

import kj.m_2;

import lj.a_2;

import vj.w_2;
import vj.y_2;

/**
 * Copies workouts from the registered fetcher into Google Fit sessions on a background thread, and
 * reports the outcome on the main thread.
 */
public final class GoogleFitManager {
   public static final GoogleFitManager INSTANCE = new GoogleFitManager();
   private static GoogleFitDataFetcher dataFetcher;

   private GoogleFitManager() {
   }

   public final void checkAndSync(Context context, RecordKeys itemKeys) {
      try {
         boolean isEnabled = GoogleFitPrefs.isOptionEnabled(context);
         if (isEnabled) {
            // Sync runs only when z7.g_2.m().g returns 0 and auth was stored; otherwise nothing is
            // reported.
            boolean servicesWork = z7.g_2.m().g(context) == 0;
            if (servicesWork && GoogleFitPrefs.isAuthed(context)) {
               // ToastCallback does not keep itemKeys.
               this.startSync(context, new ToastCallback(itemKeys, context));
            }
         } else {
            Log.e("GoogleFitDataManager", "当前未连接GoogleFit");
         }
      }
      catch (Exception | Error ex) {
         // Errors are caught as well, so no failure here reaches the caller.
         ex.printStackTrace();
      }

   }

   private static final void fireComplete(GoogleFitCallback callback) {
      if (callback != null) {
         callback.onComplete();
      }
   }

   private static final void fireSuccess(GoogleFitCallback callback) {
      if (callback != null) {
         callback.onSuccess();
      }
   }

   /**
    * Null when no fetcher is set.
    */
   public static final j8.e_2 getFitOptions() {
      GoogleFitDataFetcher fetcher = dataFetcher;
      if (fetcher != null && fetcher != null) {
         return fetcher.getFitOptions();
      } else {
         return null;
      }
   }

   public static final List<GoogleFitWorkout> getWorkouts() {
      GoogleFitDataFetcher fetcher = dataFetcher;
      // With no fetcher, the sync sees an empty list and reports completion.
      if (fetcher == null) {
         return new ArrayList<>();
      } else {
         return fetcher.getWorkouts();
      }
   }

   public static final boolean isFetcherEnabled() {
      GoogleFitDataFetcher fetcher = dataFetcher;
      // With no fetcher set, this counts as enabled.
      return fetcher != null ? fetcher.isEnabled() : true;
   }

   /**
    * Runs when the insert task finishes and must always count down, or the sync thread's await
    * never returns; a missing exception message becomes an empty string.
    */
   private static final void onInsertComplete(w_2 insertSuccess, y_2 errorMessage, CountDownLatch countDownLatch, Task it) {
      insertSuccess.a = it.isSuccessful();
      if (insertSuccess.a) {
         Log.d("GoogleFitDataManager", "Workout insert was successful!");
      } else {
         Log.d("GoogleFitDataManager", "Workout insert was error!", it.getException());
         Throwable e = it.getException();
         String message;
         if (e != null) {
            message = e.getMessage();
         } else {
            message = null;
         }

         if (message == null) {
            message = "";
         }

         errorMessage.a = message;
      }

      countDownLatch.countDown();
   }

   public static void notifyComplete(GoogleFitCallback callback) {
      fireComplete(callback);
   }

   public static void notifySuccess(GoogleFitCallback callback) {
      fireSuccess(callback);
   }

   private static final void postComplete(GoogleFitCallback callback) {
      if (callback != null) {
         callback.onComplete();
      }
   }

   private static final void postError(GoogleFitCallback callback, y_2 errorMessage) {
      if (callback != null) {
         callback.onError((String)errorMessage.a);
      }
   }

   private static final void postException(GoogleFitCallback callback, Exception e) {
      if (callback != null) {
         String message = e.getMessage();
         if (message == null) {
            message = "";
         }

         callback.onError(message);
      }
   }

   public static final void requestSync(Activity context) {
      INSTANCE.checkAndSync(context, (RecordKeys)null);
   }

   public static final void setDataFetcher(GoogleFitDataFetcher dataFetcher) {
      GoogleFitManager.dataFetcher = dataFetcher;
   }

   // Default-argument entry point: bit 2 of the mask drops the callback.
   public static void startSyncDefault(GoogleFitManager manager, Context context, GoogleFitCallback callback, int mask, Object marker) {
      if ((mask & 2) != 0) {
         callback = (GoogleFitCallback)null;
      }

      manager.startSync(context, callback);
   }

   // Inserts every workout newer than the last synced one as a Google Fit session, oldest first,
   // and stops at the first failed insert.
   private static final void syncWorkouts(Context context, GoogleFitCallback callback) {
      try {
         // Zero when never synced, so any workout that ends after time 0 and after its own start
         // qualifies.
         long lastUpdateTime = GoogleFitPrefs.getLastUpdateTime(context);
         // Sorted by end time so the stored watermark only moves forward, and a later failure
         // keeps earlier progress.
         List workouts = m_2.D(getWorkouts(), new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               return a_2.a(((GoogleFitWorkout) first).getEndTime(), ((GoogleFitWorkout) second).getEndTime());
            }
         });
         // An empty list reports onComplete, the same as when nothing is newer.
         if (workouts.isEmpty()) {
            (new Handler(Looper.getMainLooper())).post(new CompleteRunnable(callback));
            return;
         }

         int size = workouts.size();
         y_2 errorMessage = new y_2();
         errorMessage.a = "";
         boolean attempted = false;
         boolean allHandled = true;

         for (int i = 0; i < size; i++) {
            GoogleFitWorkout workout = (GoogleFitWorkout)workouts.get(i);
            // Skips workouts that end at or before the watermark, or that do not end after they
            // start. Of two workouts with the same end time, only the first is inserted, because
            // the watermark then equals the second one's end.
            if (workout.getEndTime() > lastUpdateTime && workout.getEndTime() > workout.getStartTime()) {
               CharSequence text = workout.getFitName();
               String workoutName;
               if (text == null || text.length() == 0) {
                  workoutName = context.getString(FitStrings.defaultWorkoutName);
               } else {
                  workoutName = workout.getFitName();
               }

               CharSequence typeText = workout.getFitType();
               String activity;
               if (typeText == null || typeText.length() == 0) {
                  activity = "calisthenics";
               } else {
                  activity = workout.getFitType();
               }

               g_2.a_2 sessionBuilder = new g_2.a_2();
               sessionBuilder.f(workoutName);
               sessionBuilder.c(workoutName);
               sessionBuilder.e("" + workout.getEndTime());
               sessionBuilder.b(activity);
               TimeUnit unit = TimeUnit.MILLISECONDS;
               sessionBuilder.g(workout.getStartTime(), unit);
               sessionBuilder.d(workout.getEndTime(), unit);
               g_2 session = sessionBuilder.a();
               k8.a_2 dataSource = (new k8.a_2.a_3()).b(context.getPackageName()).c(DataType.q).e(0).a();
               // Calories are narrowed from double to float.
               DataPoint dataPoint = DataPoint.K(dataSource).b(c_2.H, (float)workout.getCalories()).d(workout.getEndTime(), unit).c(workout.getStartTime(), workout.getEndTime(), unit).a();
               DataSet dataSet = DataSet.L(dataSource).a(dataPoint).b();
               l8.k.a_2 request = new l8.k.a_2();
               request.c(session).a(dataSet);
               l8.k insertRequest = request.b();
               j8.e_2 options = j8.e_2.b().a(DataType.K, 1).b();
               CountDownLatch countDownLatch = new CountDownLatch(1);
               w_2 insertSuccess = new w_2();
               d_2.c(context, com.google.android.gms.auth.api.signin.a_2.a(context, options)).b(insertRequest)
                     .addOnCompleteListener(task -> onInsertComplete(insertSuccess, errorMessage, countDownLatch, task));
               // Blocks this thread once per insert, so this must not run on the main thread; an
               // interrupt lands in the exception branch.
               countDownLatch.await();
               if (!insertSuccess.a) {
                  Log.d("GoogleFitDataManager", workoutName + " -- 同步失败 -- " + workout);
                  attempted = true;
                  allHandled = false;
                  // Stops at the first failure; the remaining workouts wait for the next sync.
                  break;
               }
               Log.d("GoogleFitDataManager", workoutName + " -- 同步成功 -- " + workout);
               // Saved after each success so that a later failure does not resend this workout.
               lastUpdateTime = workout.getEndTime();
               GoogleFitPrefs.setLastUpdateTime(context, lastUpdateTime);
               attempted = true;
            }
         }

         // One callback is posted: complete when nothing was inserted, success when every insert
         // succeeded, otherwise error with the failing insert's message.
         if (!attempted) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
               @Override
               public final void run() {
                  GoogleFitManager.postComplete(callback);
               }
            });
         } else if (allHandled) {
            (new Handler(Looper.getMainLooper())).post((Runnable)(new SuccessRunnable(callback)));
         } else {
            (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
               @Override
               public final void run() {
                  GoogleFitManager.postError(callback, errorMessage);
               }
            }));
         }
      } catch (Exception ex) {
         ex.printStackTrace();
         (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            @Override
            public final void run() {
               GoogleFitManager.postException(callback, ex);
            }
         }));
      } catch (Error er) {
         // An Error is only logged; the callback is never notified.
         er.printStackTrace();
      }

   }

   /**
    * Each call starts a new thread and returns at once.
    */
   public final void startSync(Context context, GoogleFitCallback callback) {
      (new Thread(new Runnable() {
         @Override
         public final void run() {
            GoogleFitManager.syncWorkouts(context, callback);
         }
      })).start();
   }
}
