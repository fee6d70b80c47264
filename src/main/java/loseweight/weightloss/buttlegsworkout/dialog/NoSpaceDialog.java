/*
 * Shows a dialog at the bottom of the screen that the user cannot cancel, reporting the available
 * storage to two decimal places. Builder.build() creates and shows it in one step. onCreate runs
 * the guard and init calls, inflates the layout and wires the buttons, and onStart applies the
 * window layout. Both buttons go through confirmAndDismiss(), which notifies the optional callback
 * with which = 0 and then dismisses.
 */
package loseweight.weightloss.buttlegsworkout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.calendar2.WorkoutUtils;

import java.math.BigDecimal;

import strings.StringDecoder;

import app.guard.two.SignatureGuard;

import startup.StartupInit;

public class NoSpaceDialog extends Dialog {

    /**
     * Kept from the constructor and used for the getString calls in initViews().
     */
    private Context context;
    private OnClickListener callback;

    public NoSpaceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * callback may be null; confirmAndDismiss() checks for this before calling it.
     */
    public NoSpaceDialog(Context context,
                              OnClickListener callback) {
        this(context);
        this.callback = callback;
    }

    public static class Builder {
        private Context context;
        private OnClickListener callback;


        public Builder setCallback(OnClickListener callback) {
            this.callback = callback;
            return this;
        }


        /**
         * The dialog is already on screen when it is returned, so callers should not call show()
         * again. The context passed here is the one the dialog uses.
         */
        public NoSpaceDialog build(Context context) {
            this.context = context;
            NoSpaceDialog dialog = new NoSpaceDialog(context, callback);
            dialog.show();
            return dialog;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        SignatureGuard.verify(context);
        StartupInit.init(context);
        setContentView(R.layout.dialog_no_space_layout);
        initViews();

    }

    private void initViews() {
        // These two calls block both the back key and outside taps, so only the close and got-it
        // buttons can end the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView reminder = (TextView) findViewById(R.id.reminder);
        float availableStorage = WorkoutUtils.getAvailableStorage();
        try {
            // new BigDecimal(float) uses the exact binary value, and rounding to two places gives,
            // for example, 1.234f → "1.23". For NaN or infinity the constructor throws
            // NumberFormatException, which the catch below handles.
            String storageText = new BigDecimal(availableStorage).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            reminder.setText(context.getString(2131820979, storageText));
        }catch (Exception e){
            // A fixed fallback is formatted into the same message so the reminder is never left
            // blank.
            reminder.setText(context.getString(2131820979, StringDecoder.decode("Qi4w", "rz0Nf0EL")));
        }

        View closeBtn = findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmAndDismiss();
            }
        });

        View gotItBtn = findViewById(R.id.got_it_tv);
        gotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmAndDismiss();
            }
        });


    }

    /**
     * The isShowing() check turns a second tap after dismissal into a no-op, so the callback fires
     * at most once per showing. Any exception is printed and not rethrown.
     */
    private void confirmAndDismiss() {
        try {
            if (!isShowing()) {
                return;
            }
            if (callback != null) {
                callback.onClick(this, 0);
            }
            dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window setup runs each time the dialog starts, after the content view exists.
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The transparent window background lets the layout's own background show. Bottom gravity
        // with full width and wrapped height makes it sit as a bottom sheet.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
