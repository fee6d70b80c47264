/*
 * Copies locally recorded workouts into Google Fit as sessions with a calories data set.
 * checkAndSync checks the enabled preference, the Play Services result and the authed flag, then
 * startSync runs syncWorkouts on a new background thread. syncWorkouts reads workouts from the
 * static data fetcher set by setDataFetcher and inserts new ones one at a time, waiting for each
 * insert. After each success it advances the last-update time in GoogleFitPrefs, and it posts its
 * result to the main looper. Every callback goes through null-checking helpers, so a null callback
 * is allowed throughout.
 */
package app.fit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Ref;

import app.gms.PlayServices;

/**
 * Stateless singleton apart from the static dataFetcher, which every caller shares and which the
 * sync thread reads.
 */
public final class GoogleFitManager {
   public static final GoogleFitManager INSTANCE = new GoogleFitManager();
   /**
    * Null until setDataFetcher is called; while null, getWorkouts returns an empty list,
    * getFitOptions returns null and isFetcherEnabled reports true.
    */
   private static GoogleFitDataFetcher dataFetcher;

   private GoogleFitManager() {
   }

   /**
    * Starts a background sync only when the option is on, PlayServices.checkAvailability returns 0
    * and the authed flag is set; otherwise it returns quietly, logging only when the option is
    * off.
    */
   public final void checkAndSync(Context context, Object itemKeys) {
      try {
         boolean isEnabled = GoogleFitPrefs.isOptionEnabled(context);
         if (isEnabled) {
            boolean servicesWork = PlayServices.checkAvailability(context) == 0;
            if (servicesWork && GoogleFitPrefs.isAuthed(context)) {
               this.startSync(context, new ToastCallback(itemKeys, context));
            }
         } else {
            Log.e("GoogleFitDataManager", "当前未连接GoogleFit");
         }
      }
      catch (Exception | Error ex) {
         // Any Exception or Error from the checks or the thread start is printed and swallowed, so
         // callers never see a failure.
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

   public static final FitnessOptions getFitOptions() {
      GoogleFitDataFetcher fetcher = dataFetcher;
      if (fetcher != null && fetcher != null) {
         return fetcher.getFitOptions();
      } else {
         return null;
      }
   }

   public static final List<GoogleFitWorkout> getWorkouts() {
      GoogleFitDataFetcher fetcher = dataFetcher;
      if (fetcher == null) {
         return new ArrayList<>();
      } else {
         return fetcher.getWorkouts();
      }
   }

   public static final boolean isFetcherEnabled() {
      GoogleFitDataFetcher fetcher = dataFetcher;
      // With no fetcher this defaults to true, so ToastCallback still shows its success toast.
      return fetcher != null ? fetcher.isEnabled() : true;
   }

   /**
    * Listener for one session insert. It stores success, or the error text (empty when the
    * exception or its message is missing), in refs shared with syncWorkouts, then releases the
    * latch the sync thread waits on.
    */
   private static final void onInsertComplete(Ref.BooleanRef insertSuccess, Ref.ObjectRef errorMessage, CountDownLatch countDownLatch, Task it) {
      insertSuccess.element = it.isSuccessful();
      if (insertSuccess.element) {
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

         errorMessage.element = message;
      }

      // Counted down on both paths; if it were skipped, syncWorkouts would stay blocked in await.
      countDownLatch.countDown();
   }

   /**
    * Called by CompleteRunnable and SuccessRunnable once they run on the main thread.
    */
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

   /**
    * errorMessage holds the failing insert's text, or the empty string it was set to before the
    * loop.
    */
   private static final void postError(GoogleFitCallback callback, Ref.ObjectRef errorMessage) {
      if (callback != null) {
         callback.onError((String)errorMessage.element);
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
      INSTANCE.checkAndSync(context, null);
   }

   public static final void setDataFetcher(GoogleFitDataFetcher dataFetcher) {
      GoogleFitManager.dataFetcher = dataFetcher;
   }

   // Default-argument entry point: bit 2 of the mask drops the callback.
   public static void startSyncDefault(GoogleFitManager manager, Context context, GoogleFitCallback callback, int mask, Object marker) {
      // Example: mask 2 discards whatever callback was passed, so the sync runs with no callback;
      // the marker argument is ignored.
      if ((mask & 2) != 0) {
         callback = (GoogleFitCallback)null;
      }

      manager.startSync(context, callback);
   }

   // Inserts every workout newer than the last synced one as a Google Fit session, oldest first,
   // and stops at the first failed insert.
   private static final void syncWorkouts(Context context, GoogleFitCallback callback) {
      try {
         // Workouts ending at or before this stored time (0 if never synced) were already inserted
         // and are skipped.
         long lastUpdateTime = GoogleFitPrefs.getLastUpdateTime(context);
         // Sorted by ascending end time so lastUpdateTime only moves forward; end times 300, 100
         // and 200 are inserted as 100, 200, 300.
         List workouts = CollectionsKt.sortedWith(getWorkouts(), new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               return ComparisonsKt.compareValues(((GoogleFitWorkout) first).getEndTime(), ((GoogleFitWorkout) second).getEndTime());
            }
         });
         // No workouts at all: report completion on the main thread without calling Fit.
         if (workouts.isEmpty()) {
            (new Handler(Looper.getMainLooper())).post(new CompleteRunnable(callback));
            return;
         }

         int size = workouts.size();
         // Created outside the loop and captured by both the insert listener and the error
         // runnable, so it carries the failed insert's message to the callback.
         Ref.ObjectRef errorMessage = new Ref.ObjectRef();
         errorMessage.element = "";
         // attempted means at least one insert ran, and allHandled means none failed; together
         // they choose complete, success or error below.
         boolean attempted = false;
         boolean allHandled = true;

         for (int i = 0; i < size; i++) {
            GoogleFitWorkout workout = (GoogleFitWorkout)workouts.get(i);
            // Skips workouts already synced and those with zero or negative length; start 1000 and
            // end 1000 is skipped.
            if (workout.getEndTime() > lastUpdateTime && workout.getEndTime() > workout.getStartTime()) {
               CharSequence text = workout.getFitName();
               String workoutName;
               // A null or empty name falls back to the FitStrings.defaultWorkoutName string
               // resource.
               if (text == null || text.length() == 0) {
                  workoutName = context.getString(FitStrings.defaultWorkoutName);
               } else {
                  workoutName = workout.getFitName();
               }

               CharSequence typeText = workout.getFitType();
               String activity;
               // A null or empty type falls back to the calisthenics activity.
               if (typeText == null || typeText.length() == 0) {
                  activity = "calisthenics";
               } else {
                  activity = workout.getFitType();
               }

               Session.Builder sessionBuilder = new Session.Builder();
               sessionBuilder.setName(workoutName);
               sessionBuilder.setDescription(workoutName);
               // The end time in milliseconds becomes the session identifier, so two workouts
               // ending in the same millisecond get the same identifier.
               sessionBuilder.setIdentifier("" + workout.getEndTime());
               sessionBuilder.setActivity(activity);
               TimeUnit unit = TimeUnit.MILLISECONDS;
               sessionBuilder.setStartTime(workout.getStartTime(), unit);
               sessionBuilder.setEndTime(workout.getEndTime(), unit);
               Session session = sessionBuilder.build();
               // A raw calories-expended source tied to this app's package; its single data point
               // spans the workout and is stamped at the end time.
               DataSource dataSource = (new DataSource.Builder()).setAppPackageName(context.getPackageName()).setDataType(DataType.TYPE_CALORIES_EXPENDED).setType(DataSource.TYPE_RAW).build();
               DataPoint dataPoint = DataPoint.builder(dataSource).setField(Field.FIELD_CALORIES, (float)workout.getCalories()).setTimestamp(workout.getEndTime(), unit).setTimeInterval(workout.getStartTime(), workout.getEndTime(), unit).build();
               DataSet dataSet = DataSet.builder(dataSource).add(dataPoint).build();
               SessionInsertRequest.Builder request = new SessionInsertRequest.Builder();
               request.setSession(session).addDataSet(dataSet);
               SessionInsertRequest insertRequest = request.build();
               // Options with DataType.K and write access are used only to pick the signed-in
               // account for the sessions client.
               FitnessOptions options = FitnessOptions.builder().addDataType(DataType.K, FitnessOptions.ACCESS_WRITE).build();
               CountDownLatch countDownLatch = new CountDownLatch(1);
               Ref.BooleanRef insertSuccess = new Ref.BooleanRef();
               Fitness.getSessionsClient(context, GoogleSignIn.getAccountForExtension(context, options)).insertSession(insertRequest)
                     .addOnCompleteListener(task -> onInsertComplete(insertSuccess, errorMessage, countDownLatch, task));
               // Blocks this thread until onInsertComplete counts down, so inserts run strictly in
               // order; Task listeners run on the main thread by default, so this method must stay
               // off the main thread.
               countDownLatch.await();
               // The first failure stops the loop; the stored time was not advanced past this
               // workout, so it and later ones are tried again on the next sync.
               if (!insertSuccess.element) {
                  Log.d("GoogleFitDataManager", workoutName + " -- 同步失败 -- " + workout);
                  attempted = true;
                  allHandled = false;
                  break;
               }
               Log.d("GoogleFitDataManager", workoutName + " -- 同步成功 -- " + workout);
               // Saved after each success so the progress made is kept if a later insert fails.
               lastUpdateTime = workout.getEndTime();
               GoogleFitPrefs.setLastUpdateTime(context, lastUpdateTime);
               attempted = true;
            }
         }

         // If no workout passed the filter, report completion; if every attempted insert
         // succeeded, report success; otherwise report an error with the recorded message.
         if (!attempted) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
               @Override
               public final void run() {
                  GoogleFitManager.postComplete(callback);
               }
            });
         } else if (allHandled) {
            (new Handler(Looper.getMainLooper())).post(new SuccessRunnable(callback));
         } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
               @Override
               public final void run() {
                  GoogleFitManager.postError(callback, errorMessage);
               }
            });
         }
      } catch (Exception ex) {
         // Any exception, including InterruptedException from await, is sent to the callback on
         // the main thread with its message.
         ex.printStackTrace();
         (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public final void run() {
               GoogleFitManager.postException(callback, ex);
            }
         });
      } catch (Error er) {
         // An Error is only printed, and the callback gets no call at all.
         er.printStackTrace();
      }

   }

   /**
    * Each call starts its own thread, so overlapping calls can sync at the same time against the
    * same stored time.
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
