/*
 * Sends finished workout records to Google Fit as sessions, each with a one-point calorie data
 * set, and then stops itself. onCreate connects the client only when a network is available, and
 * onConnected starts syncFitData on a worker thread. The worker inserts each new record and posts
 * a result code to messageHandler. The handler shows or logs the outcome, disconnects the client
 * and calls stopSelf, so any code posted to it ends the service. Progress is kept in the
 * google_fit_last_update_time preference, so later runs send only records that end after it.
 */
package loseweight.weightloss.buttlegsworkout.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.cylalor.thirtydaylib.WorkoutDataManager;
import com.cylalor.thirtydaylib.utils.LogUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.vo.WorkoutRecord;
import com.obrobex.baseadlib.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFitService extends Service {
    /**
     * Stays null until connectGoogleFit builds it, which is why the handler and the worker check
     * for null before using it.
     */
    private GoogleApiClient googleApiClient = null;
    // 1: synced, 2: sync failed, 3: nothing to sync, 4: connection failed
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    LogUtils.log(GoogleFitService.this, "GoogleFitService -1/10", "同步成功", "", 100);
                    Toast.makeText(GoogleFitService.this, getString(R.string.sync_success), Toast.LENGTH_LONG)
                            .show();
                    break;
                case 2 :
                case 4 :
                    if (msg.what == 2) {
                        LogUtils.log(GoogleFitService.this, "GoogleFitService -1/10", "同步失败", "", 100);
                    } else if (msg.what == 4) {
                        LogUtils.log(GoogleFitService.this, "GoogleFitService -1/10", "连接失败", "", 100);
                    }
                    break;
                case 3 :
                    LogUtils.log(GoogleFitService.this, "GoogleFitService -1/10", "结束", "没有数据需要同步", 100);
                default :
                    break;
            }

            // Every result code ends here, and the client is disconnected only if it is still
            // connected.
            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    googleApiClient.disconnect();
                }
            }

            GoogleFitService.this.stopSelf();
        }
    };

    /**
     * Registers the APIs and scopes, then hooks callbacks that either start the sync or post code
     * 4, and starts an asynchronous connect. Results arrive only through these callbacks.
     */
    private void connectGoogleFit() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Fitness.a);
        builder.addScope(Fitness.e);
        builder.addApi(Fitness.c);
        builder.addScope(Fitness.f);
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // The authorized flag is stored before the sync begins, so it is true even if the
                // upload later fails.
                PreferenceHelper.saveBoolean(GoogleFitService.this, "google_fit_authed", true);
                syncFitData();
            }

            @Override
            public void onConnectionSuspended(int i) {
                messageHandler.sendEmptyMessage(4);
            }
        });
        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // Only a failure that offers a resolution clears the authorized flag. Every
                // failure still posts code 4, so the service stops.
                if (connectionResult.hasResolution()) {
                    PreferenceHelper.saveBoolean(GoogleFitService.this, "google_fit_authed", false);
                }
                messageHandler.sendEmptyMessage(4);
            }
        });
        googleApiClient = builder.build();
        googleApiClient.connect();
    }

    private void syncFitData() {
        // Runs the upload off the main thread because each insert blocks in await for up to one
        // minute.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (googleApiClient != null) {
                        if (googleApiClient.isConnected()) {
                            // Defaults to 0, so on a first run every record whose end is after its
                            // start counts as new.
                            long lastUpdateTime = PreferenceHelper.getLong2(GoogleFitService.this,
                                    "google_fit_last_update_time", 0);
                            List<WorkoutRecord> contents = WorkoutDataManager
                                    .getInstance(getApplicationContext())
                                    .getRecords(true);
                            boolean success = true;
                            boolean hasNewData = false;
                            // lastUpdateTime rises as records pass, so records are compared with
                            // the highest end time seen so far, and the order returned by
                            // getRecords matters. For example, with a stored value of 1000 and end
                            // times 1500, 1200 and 2000, the records ending at 1500 and 2000 are
                            // sent and the one ending at 1200 is skipped.
                            for (WorkoutRecord content : contents) {
                                if (content.getEndTime() > lastUpdateTime
                                        && content.getEndTime() > content.getStartTime()) {
                                    lastUpdateTime = content.getEndTime();
                                    hasNewData = true;
                                    Session.Builder sessionBuilder = new Session.Builder();
                                    sessionBuilder.setActivity("calisthenics");
                                    sessionBuilder.c("Buttocks workout");
                                    sessionBuilder.setStartTime((long) content.getStartTime(), TimeUnit.MILLISECONDS);
                                    sessionBuilder.f("Buttocks workout");
                                    // The identifier is the record's end time as text, so an end
                                    // time of 5000 gives the identifier "5000".
                                    sessionBuilder.setIdentifier(content.getEndTime() + "");
                                    sessionBuilder.setEndTime(content.getEndTime(), TimeUnit.MILLISECONDS);
                                    Session session = sessionBuilder.build();
                                    DataSource.Builder dataSourceBuilder = new DataSource.Builder();
                                    dataSourceBuilder.setAppPackageName(GoogleFitService.this.getPackageName());
                                    dataSourceBuilder.setDataType(DataType.k);
                                    dataSourceBuilder.setType(0);
                                    DataSet set = DataSet
                                            .create(dataSourceBuilder
                                                    .build());
                                    // The single point spans the record's start and end times and
                                    // is stamped at the end. Its value is the record's calories,
                                    // cast to float.
                                    DataPoint point = set.createDataPoint();
                                    point.setTimestamp(content.getEndTime(), TimeUnit.MILLISECONDS);
                                    point.setTimeInterval((long) content.getStartTime(), content.getEndTime(),
                                            TimeUnit.MILLISECONDS);
                                    point.getValue(Field.y)
                                            .setFloat(
                                                    (float) content
                                                            .getCalories(GoogleFitService.this));
                                    set.add(point);
                                    SessionInsertRequest.Builder requestBuilder = new SessionInsertRequest.Builder();
                                    requestBuilder.setSession(session);
                                    requestBuilder.addDataSet(set);
                                    SessionInsertRequest request = requestBuilder
                                            .build();
                                    // Blocks this worker thread until the insert completes or one
                                    // minute passes.
                                    Status insertStatus = Fitness.SessionsApi
                                            .insertSession(googleApiClient,
                                                    request).await(1,
                                                    TimeUnit.MINUTES);
                                    // The stored time advances after each successful insert. If a
                                    // later record fails, the records already sent are not resent
                                    // on the next run, while the failing record and all after it
                                    // stay pending.
                                    if (insertStatus.isSuccess()) {
                                        PreferenceHelper.saveLong(GoogleFitService.this,
                                                "google_fit_last_update_time", lastUpdateTime);
                                    } else {
                                        success = false;
                                        break;
                                    }
                                }
                            }

                            // This check comes before the success check, so when no record
                            // qualified, code 3 is posted even though success is still true.
                            if (!hasNewData) {
                                messageHandler.sendEmptyMessage(3);
                                return;
                            }

                            if (success) {
                                messageHandler.sendEmptyMessage(1);
                            } else {
                                messageHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(2);
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no network, no connection is attempted and the service stops at once without going
        // through messageHandler.
        if (NetworkUtils.isNetworkAvailable(this)) {
            connectGoogleFit();
        } else {
            LogUtils.log(this, "GoogleFitService -1/10", "结束", "没有网络", 100);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
