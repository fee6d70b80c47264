/*
 * Shows a list of motivation items from the view model and stores which ones the user picked as a
 * string of their list positions. initLogic registers the screen in ActivityStack, requests an
 * interstitial ad, fills the adapter and wires the next button and the toolbar's right title. Both
 * buttons end in reportPage, which saves the selection only for next and then always opens
 * GuideMainGoalActivity. isNextEnabled, reportPage and onSaveInstanceState all read
 * getSelectedIndices, so they see the same encoding of the item flags.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import ad.interstitial.InterstitialManager;

import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import guide.binding.MotivateGuideBinding;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import adapter.MotivatesAdapter;

import viewmodel.GuideMotivatesViewModel;

import model.MotivateItem;

import strings.StringDecoder;

import app.calendar2.SettingsPrefs;

import java.util.List;

public final class GuideMotivatesActivity extends ToolbarActivity<GuideMotivatesViewModel, MotivateGuideBinding> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Next path: reportPage(false) saves the selection before moving on.
     */
    private static final void onNextClick(GuideMotivatesActivity guideMotivatesActivity, View view) {
        Intrinsics.checkNotNullParameter(guideMotivatesActivity, StringDecoder.decode("", ""));
        guideMotivatesActivity.reportPage(false);
    }

    /**
     * Skip path: reportPage(true) moves on without saving the selection.
     */
    private static final void onSkipClick(GuideMotivatesActivity guideMotivatesActivity, View view) {
        Intrinsics.checkNotNullParameter(guideMotivatesActivity, StringDecoder.decode("", ""));
        guideMotivatesActivity.reportPage(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_motivate;
    }

    @Override
    public void initLogic() {
        ActivityStack.getInstance().add(this);
        // The ad request passes no callback, so building the list does not wait for the ad.
        InterstitialManager.getInstance().showAd(this, StringDecoder.decode("", ""), null);
        MotivateGuideBinding binding = getBinding();
        if (binding != null) {
            GuideMotivatesActivity guideMotivatesActivity = this;
            MotivatesAdapter motivatesAdapter = new MotivatesAdapter(guideMotivatesActivity);
            binding.motivatesList.setAdapter(motivatesAdapter);
            binding.motivatesList.setLayoutManager(new LinearLayoutManager(this));
            GuideMotivatesViewModel viewModel = getViewModel();
            List<MotivateItem> items = viewModel != null ? viewModel.getItems() : null;
            // A missing view model or item list becomes an empty list, so the adapter always gets
            // a non-null list and shows no rows.
            if (items == null) {
                items = CollectionsKt.emptyList();
            }
            motivatesAdapter.setItems(items);
            binding.btnNext.setOnClickListener(view -> onNextClick(guideMotivatesActivity, view));
            View toolbarRightTitle = getToolbarRightTitle();
            if (toolbarRightTitle != null) {
                toolbarRightTitle.setOnClickListener(view -> onSkipClick(guideMotivatesActivity, view));
            }
        }
        // This sits outside the binding check, so it runs even when the binding is null.
        updateNextButton();
    }

    @Override
    public Class<GuideMotivatesViewModel> getViewModelClass() {
        return GuideMotivatesViewModel.class;
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    protected View getNextButton() {
        MotivateGuideBinding binding = getBinding();
        if (binding != null) {
            return binding.btnNext;
        }
        return null;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void reportPage(boolean skip) {
        super.reportPage(skip);
        // Skipping leaves any earlier stored value untouched, and the next screen opens either
        // way.
        if (!skip) {
            SettingsPrefs.saveString(this, StringDecoder.decode("", ""), getSelectedIndices());
        }
        GuideMainGoalActivity.Companion.start(this);
    }

    @Override
    protected boolean isNextEnabled() {
        // Next is enabled only when at least one item is selected, because getSelectedIndices
        // returns an empty string otherwise.
        return getSelectedIndices().length() > 0;
    }

    @Override
    public MotivateGuideBinding createBinding() {
        MotivateGuideBinding inflate = MotivateGuideBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return inflate;
    }

    /**
     * Walks the items in order and appends each selected position followed by a separator, so
     * nothing selected gives an empty string. Example: with items 0 and 2 of three selected, the
     * result is 0, separator, 2, separator, and the trailing separator is kept.
     */
    public final String getSelectedIndices() {
        StringBuffer stringBuffer = new StringBuffer();
        GuideMotivatesViewModel viewModel = getViewModel();
        List<MotivateItem> items = viewModel != null ? viewModel.getItems() : null;
        if (items != null) {
            int index = 0;
            for (Object item : items) {
                int nextIndex = index + 1;
                // Guards against the counter wrapping negative past Integer.MAX_VALUE, which would
                // otherwise write negative positions.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (((MotivateItem) item).isSelected()) {
                    stringBuffer.append(index);
                    stringBuffer.append(StringDecoder.decode("", ""));
                }
                index = nextIndex;
            }
        }
        String result = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode("", ""));
        return result;
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decode("", ""));
        super.onSaveInstanceState(outState);
        // Persists the current selection whenever the activity saves state, even if next was never
        // pressed.
        SettingsPrefs.saveString(this, StringDecoder.decode("", ""), getSelectedIndices());
    }
}
