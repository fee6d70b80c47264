/*
 * Forwards each scheduled job to the reminder receiver. Every start broadcasts an intent to
 * Receiver with the job id as an extra, then logs a counted event.
 */
package loseweight.weightloss.buttlegsworkout.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.cylalor.thirtydaylib.utils.StubLogger;

import loseweight.weightloss.buttlegsworkout.utils.reminder.Receiver;

import strings.StringDecoder;

@TargetApi(21)
public class ReminderJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Intent intent = new Intent(this, Receiver.class);
        intent.setAction(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), jobParameters.getJobId());
        sendBroadcast(intent);
        StubLogger.logEventWithCount(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", 10);
        // Returning false tells the system no work continues in the background, so the job is
        // finished as soon as the broadcast is sent.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
