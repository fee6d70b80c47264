package feedback.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;

import decoder.StringDecoder;

public class FeedbackDialogFragment extends BaseFeedbackFragment {
    private TextView contentTextView;
    private View.OnClickListener buttonListener;

    public static void show(m_2 fragmentManager, String message, View.OnClickListener buttonListener, boolean cancelOnClick) {
        try {
            if (fragmentManager != null && fragmentManager.K0()) {
                return;
            }
            FeedbackDialogFragment dialog = new FeedbackDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decryptString("", ""), message);
            bundle.putBoolean(StringDecoder.decryptString("", ""), cancelOnClick);
            dialog.I1(bundle);
            dialog.setButtonListener(buttonListener);
            dialog.n2(fragmentManager, StringDecoder.decryptString("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void A0(Bundle savedInstanceState) {
        super.A0(savedInstanceState);
        Context context = z();
        guardthree.SignatureGuard.verify(context);
        guardprimary.SignatureGuard.verify(context);
    }

    @Override
    public void onPrimaryButtonClick(View view) {
        super.onPrimaryButtonClick(view);
        View.OnClickListener listener = buttonListener;
        if (listener != null) {
            listener.onClick(view);
        }
        BaseBundle arguments = x();
        if (arguments != null && arguments.getBoolean(StringDecoder.decryptString("", ""), false)) {
            dismissSafely();
        }
    }

    public void setButtonListener(View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public void Y0() {
        super.Y0();
        dismissSafely();
    }

    @Override
    public void bindContent(View view) {
        contentTextView = (TextView) view.findViewById(ViewIds.dialogMessage);
    }

    @Override
    public int getContentLayoutRes() {
        return LayoutRes.messageDialogContent;
    }

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(StringRes.messagePrimaryText);
    }

    @Override
    public void setupContent() {
        try {
            contentTextView.setText(x().getString(StringDecoder.decryptString("", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
