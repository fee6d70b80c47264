package app.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import app.calendar2.VibrationHelper;
import app.calendar2.ViewUtils;
import app.calendar2.WorkoutUtils;

import screen.ScreenUtils;

import app.share.ShareHelper;

import strings.StringDecoder;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base class that provides common toolbar functionality for Activities.
 * Handles back button, progress display, and next button state management.
 *
 * @param <T> ViewModel type
 * @param <B> ViewBinding type
 */
public abstract class ToolbarActivity<T extends BaseViewModel, B extends ViewBinding>
        extends BaseBindingActivity<T, B>
        implements Refreshable {

    /**
     * Returns the screen name.
     *
     * @return Screen name string (empty by default)
     */
    @Override
    public String getScreenName() {
        return "";
    }

    /**
     * Initializes the activity state.
     * Override to perform initial setup when the activity is created.
     */
    @Override
    public void initState() {
        // Default implementation - override in subclasses
    }

    /**
     * Initializes the views for the activity.
     * Sets up the window and clears the action bar title.
     */
    @Override
    public void initViews() {
        WorkoutUtils.setTransparentStatusBar(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setTitle("");
        }
    }

    /**
     * Get the progress value for the toolbar progress bar.
     *
     * @return Progress value
     */
    public int getProgress() {
        return 0;
    }

    /**
     * Check if the progress bar should be hidden.
     *
     * @return true to hide progress bar, false to show it
     */
    public boolean isProgressHidden() {
        return false;
    }

    /**
     * Get the next button view for enabling/disabling and styling updates.
     *
     * @return The next button view, or null if not available
     */
    protected View getNextButton() {
        return null;
    }

    /**
     * Check if the next button should be enabled.
     *
     * @return true if next button should be enabled
     */
    protected boolean isNextEnabled() {
        return true;
    }

    /**
     * Update the next button's enabled state and background resource.
     * Called when the next button state changes.
     */
    protected void updateNextButton() {
        View nextButton = getNextButton();
        if (nextButton != null) {
            nextButton.setEnabled(isNextEnabled());
        }
        if (isNextEnabled()) {
            View nextButton2 = getNextButton();
            if (nextButton2 != null) {
                nextButton2.setBackgroundResource(R.drawable.sp_r100_black);
            }
        } else {
            View nextButton3 = getNextButton();
            if (nextButton3 != null) {
                nextButton3.setBackgroundResource(R.drawable.sp_r100_5c000000);
            }
        }
    }

    /**
     * Refresh the toolbar state.
     * Default implementation updates the next button state.
     */
    @Override
    public void refresh() {
        updateNextButton();
    }

    /**
     * Get the right title view from the toolbar.
     *
     * @return The right title view, or null if not found
     */
    public final View getToolbarRightTitle() {
        View root;
        View tvRight;
        B bindingSafe = getBinding();
        if (bindingSafe == null || (root = bindingSafe.getRoot()) == null || (tvRight = root.findViewById(R.id.tv_toolbar_right_title)) == null) {
            return null;
        }
        return tvRight;
    }

    /**
     * Report the page events.
     *
     * @param skipVibration If false, vibrates briefly before reporting; if true, reports without vibrating
     */
    public void reportPage(boolean skipVibration) {
        if (skipVibration) {
            String pageName = getPageName();
            String pageDescription = null;
            if (!(pageName.length() > 0)) {
                pageName = null;
            }
            if (pageName != null) {
                ShareHelper.sendTextFallback(this, StringDecoder.decode("", "") + pageName);
            }
            String description = getPageDescription();
            if (description.length() > 0) {
                pageDescription = description;
            }
            if (pageDescription == null) {
                return;
            }
            ShareHelper.sendTextViaChannel(this, pageDescription + StringDecoder.decode("", ""));
            return;
        }
        VibrationHelper.vibrateBriefly(this);
        String pageName = getPageName();
        String pageDescription = null;
        if (!(pageName.length() > 0)) {
            pageName = null;
        }
        if (pageName != null) {
            ShareHelper.sendTextFallback(this, StringDecoder.decode("", "") + pageName);
        }
        String description = getPageDescription();
        if (description.length() > 0) {
            pageDescription = description;
        }
        if (pageDescription == null) {
            return;
        }
        ShareHelper.sendTextViaChannel(this, pageDescription + StringDecoder.decode("", ""));
    }

    /**
     * Reports the page events when the page is left.
     */
    private void reportPageLeave() {
        String pageName = getPageName();
        String pageDescription = null;
        if (!(pageName.length() > 0)) {
            pageName = null;
        }
        if (pageName != null) {
            ShareHelper.sendTextFallback(this, StringDecoder.decode("", "") + pageName);
        }
        String description = getPageDescription();
        if (description.length() > 0) {
            pageDescription = description;
        }
        if (pageDescription != null) {
            ShareHelper.sendTextViaChannel(this, pageDescription + StringDecoder.decode("", ""));
        }
    }

    /**
     * Called when the activity is created.
     * Sets up the back button, toolbar UI adjustments based on screen width and progress display.
     *
     * @param savedInstanceState The saved instance state bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConstraintLayout.LayoutParams layoutParams;
        ConstraintLayout.LayoutParams layoutParams2;
        View root;
        ProgressBar progressBar;
        super.onCreate(savedInstanceState);
        B bindingSafe = getBinding();
        View btnBackClick = (bindingSafe == null || (root = bindingSafe.getRoot()) == null) ? null : root.findViewById(R.id.btn_back);
        if (btnBackClick != null) {
            ViewUtils.setClickAction(btnBackClick, new BackButtonAction());
        }
        if (ScreenUtils.getScreenWidth(this) <= 720) {
            View root1;
            B bindingSafe2 = getBinding();
            View tvTitle = (bindingSafe2 == null || (root1 = bindingSafe2.getRoot()) == null) ? null : root1.findViewById(R.id.tv_title);
            ViewGroup.LayoutParams layoutParams4 = tvTitle != null ? tvTitle.getLayoutParams() : null;
            if (layoutParams4 instanceof ConstraintLayout.LayoutParams) {
                layoutParams = (ConstraintLayout.LayoutParams) layoutParams4;
            } else {
                layoutParams = null;
            }
            if (layoutParams != null) {
                layoutParams.topMargin = (int) (layoutParams.topMargin * 0.5d);
            }
            View root2;
            B bindingSafe3 = getBinding();
            View btnNext = (bindingSafe3 == null || (root2 = bindingSafe3.getRoot()) == null) ? null : root2.findViewById(R.id.btn_next);
            ViewGroup.LayoutParams layoutParams5 = btnNext != null ? btnNext.getLayoutParams() : null;
            if (layoutParams5 instanceof ConstraintLayout.LayoutParams) {
                layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams5;
            } else {
                layoutParams2 = null;
            }
            if (layoutParams2 != null) {
                layoutParams2.A = 0.95f;
            }
        }
        if (!isProgressHidden()) {
            View root3;
            View pbRootProgress;
            B bindingSafe4 = getBinding();
            if (bindingSafe4 == null || (root3 = bindingSafe4.getRoot()) == null) {
                pbRootProgress = null;
            } else {
                pbRootProgress = root3.findViewById(R.id.pb_guide_toolbar);
            }
            progressBar = (ProgressBar) pbRootProgress;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            View root4;
            B bindingSafe5 = getBinding();
            if (bindingSafe5 == null || (root4 = bindingSafe5.getRoot()) == null || (progressBar = (ProgressBar) root4.findViewById(R.id.pb_guide_toolbar)) == null) {
                return;
            }
            progressBar.setProgress(getProgress());
            return;
        }
        View root5;
        B bindingSafe6 = getBinding();
        if (bindingSafe6 == null || (root5 = bindingSafe6.getRoot()) == null || (progressBar = (ProgressBar) root5.findViewById(R.id.pb_guide_toolbar)) == null) {
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when the activity is resumed.
     * Reports the page events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String pageName = getPageName();
        boolean hasPageName = false;
        if (pageName.length() > 0) {
            hasPageName = true;
        }
        if (!hasPageName) {
            pageName = null;
        }
        if (pageName != null) {
            ShareHelper.sendTextFallback(this, StringDecoder.decode("", "") + pageName);
        }
        String pageDescription = getPageDescription();
        if (pageDescription.length() <= 0) {
            pageDescription = null;
        }
        if (pageDescription == null) {
            return;
        }
        ShareHelper.sendTextViaChannel(this, pageDescription + StringDecoder.decode("", ""));
    }

    /**
     * Handles back button press.
     * Reports the page events before leaving the activity.
     */
    @Override
    public void onBackPressed() {
        reportPageLeave();
        super.onBackPressed();
    }

    /**
     * Returns a description for the page.
     *
     * @return Page description (empty by default)
     */
    public String getPageDescription() {
        return "";
    }

    /**
     * Returns the page name.
     *
     * @return Page name string
     */
    public abstract String getPageName();

    /**
     * Click action for the back button.
     * Reports the page events and finishes the activity.
     */
    private final class BackButtonAction implements Function1<View, Unit> {

        /**
         * Handles the click action on the back button.
         *
         * @param it The back button view
         */
        public final void onBackClick(View it) {
            reportPageLeave();
            finish();
        }

        @Override
        public Unit invoke(View p1) {
            onBackClick(p1);
            return Unit.INSTANCE;
        }
    }
}
