/*
 * Runs as a WorkManager job that reads an action string and an integer id from its input data and,
 * if both are present, sends them to Receiver as an explicit broadcast and reports success.
 */
package loseweight.weightloss.buttlegsworkout.service;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.cylalor.thirtydaylib.utils.v_2;

import loseweight.weightloss.buttlegsworkout.utils.reminder.Receiver;

import xa.d_2;

public class ReminderWorker extends Worker {

    public ReminderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String action = getInputData().e(d_2.a("", ""));
        // -1 is the default when the id key is absent, so it also marks a missing id.
        int id = getInputData().c(d_2.a("", ""), -1);
        if (action != null && id != -1) {
            Intent intent = new Intent(getApplicationContext(), Receiver.class);
            intent.setAction(action);
            intent.putExtra(d_2.a("", ""), id);
            getApplicationContext().sendBroadcast(intent);
            v_2.b(d_2.a("", ""));
            return ListenableWorker.Result.success();
        }

        // Failure is final, so WorkManager does not retry a job whose input lacks either value.
        return ListenableWorker.Result.failure();
    }
}
