/*
 * Shows a themed feedback dialog with a text field and send and cancel buttons, and logs an event
 * when it opens and on each button press. Sending passes the typed text to FeedbackLauncher,
 * stores 10 through SharePreferenceUtil and closes the dialog; cancelling only closes it. Either
 * way, the dismiss listener then calls the optional callback's onDismiss.
 */
package app.calendar2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.FeedbackLauncher;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.utils.SharePreferenceUtil;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import strings.StringDecoder;

public class FeedbackDialog {
    public static void showFeedbackDialog(final Context context, final DialogCallback callback) {
        // Only building and showing the dialog sit inside this try. A failure there is printed and
        // no dialog appears; the click handlers run later, outside it.
        try {
            StubLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
            final AlertDialog dialog = new ThemedAlertDialog.Builder(context).create();
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
            final EditText editText = contentView.findViewById(R.id.edit_text);
            TextView sendButton = contentView.findViewById(R.id.rate_3_send);
            TextView cancelButton = contentView.findViewById(R.id.rate_3_cancle);
            // Button labels come from string resources looked up by raw id and are upper-cased for
            // display.
            sendButton.setText(context.getString(2131821074).toUpperCase());
            cancelButton.setText(context.getString(2131820636).toUpperCase());
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context is cast to Activity here, so callers must pass an Activity. The
                    // text is sent exactly as typed and may be empty.
                    FeedbackLauncher.sendFeedback((Activity) context, editText.getText().toString());
                    // 10 is the stored value RatePromptHelper.showRatePrompt reads. At 10 or more
                    // its counted path returns false, so sending feedback stops those prompts.
                    new SharePreferenceUtil(context).setValue(10);
                    dialog.dismiss();
                    StubLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    StubLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                }
            });
            dialog.setView(contentView);
            dialog.show();
            // This listener is attached after show() but before any button can dismiss the dialog.
            // A null callback is allowed, and onDismiss is the only callback method this dialog
            // calls.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
