/*
 * Builds a no-title dialog from a shared shell layout that holds a content area and a row of up to
 * three text buttons, leaving the content layout and its binding to subclasses. onCreateView wires
 * each button from its get*Text hook, hiding any button whose text is empty, then inflates the
 * subclass content into the shell. It calls bindContent before setupContent. The secondary button
 * dismisses by default, while primary and tertiary clicks do nothing unless a subclass overrides
 * them.
 */
package feedback.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.actionflow.DrawableRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ThemeStyles;
import app.actionflow.ViewIds;

public abstract class BaseFeedbackFragment extends DialogFragment {
    private TextView primaryTextView;
    private TextView secondaryTextView;
    private TextView tertiaryTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog object is created, or the theme has no
        // effect on it.
        setStyle(DialogFragment.STYLE_NO_TITLE, ThemeStyles.dialogTheme);
    }

    public void onPrimaryButtonClick(View view) {}

    public void onTertiaryButtonClick(View view) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.feedbackDialog, null);
        LinearLayout contentLayout = (LinearLayout) rootView.findViewById(ViewIds.dialogContent);
        LinearLayout buttonsLayout = (LinearLayout) rootView.findViewById(ViewIds.dialogButtons);
        // Each button is looked up inside the button row, not the root, and takes its label from
        // the matching get*Text hook.
        setupPrimaryButton((TextView) buttonsLayout.findViewById(ViewIds.primaryButton));
        setupSecondaryButton((TextView) buttonsLayout.findViewById(ViewIds.secondaryButton));
        setupTertiaryButton((TextView) buttonsLayout.findViewById(ViewIds.tertiaryButton));
        // Inflated with attachToRoot false so it gets layout params from contentLayout, then added
        // at index 0 so it sits above any views the shell already puts in that area.
        View contentView = LayoutInflater.from(getActivity()).inflate(getContentLayoutRes(), contentLayout, false);
        contentLayout.addView(contentView, 0);
        // bindContent runs before setupContent so subclasses can store view references that
        // setupContent then fills.
        bindContent(contentView);
        getDialog().getWindow().setBackgroundDrawableResource(DrawableRes.dialogBackground);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setupContent();
        return rootView;
    }

    public void dismissSafely() {
        try {
            // Allowing state loss lets the dialog close even after the host has saved its state,
            // and any other exception is printed instead of thrown, so button handlers and
            // lifecycle callbacks can call this freely.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void bindContent(View view);

    public String getSecondaryText(Context context) {
        return context.getString(StringRes.defaultSecondaryText);
    }

    public abstract int getContentLayoutRes();

    public String getPrimaryText(Context context) {
        return context.getString(StringRes.defaultPrimaryText);
    }

    public String getTertiaryText(Context context) {
        // An empty label hides the tertiary button unless a subclass returns text.
        return "";
    }

    public void setupSecondaryButton(TextView button) {
        this.secondaryTextView = button;
        String text = getSecondaryText(button.getContext());
        // Example: a subclass returning "" or null from getSecondaryText makes the button GONE,
        // freeing its space in the row; any other text shows it.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryButtonClick(v);
            }
        });
    }

    public void setupPrimaryButton(TextView button) {
        this.primaryTextView = button;
        String text = getPrimaryText(button.getContext());
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryButtonClick(v);
            }
        });
    }

    public void setupTertiaryButton(TextView button) {
        this.tertiaryTextView = button;
        String text = getTertiaryText(button.getContext());
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTertiaryButtonClick(v);
            }
        });
    }

    public abstract void setupContent();

    public void onSecondaryButtonClick(View view) {
        // The default secondary action just closes the dialog; subclasses override this to change
        // it.
        dismissSafely();
    }
}
