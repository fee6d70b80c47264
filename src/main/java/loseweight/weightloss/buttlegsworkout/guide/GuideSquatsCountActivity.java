/*
 * Shows squat count options from the view model in a list and stores the title of the chosen
 * option. initLogic registers the screen in ActivityStack, fills the adapter and wires next and
 * the toolbar's right title to reportPage. getSelectedTitle reduces the item flags to one title,
 * which isNextEnabled, reportPage and onSaveInstanceState all read. reportPage saves the title
 * only for next and then always launches GuideWorkoutsLevelActivity through its launcher.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import guide.binding.GuideSquatsCountBinding;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import adapter.SquatsCountAdapter;

import viewmodel.GuideSquatsCountViewModel;

import model.SquatsCountItem;

import strings.StringDecoder;

import app.calendar2.SettingsPrefs;

import java.util.List;

public final class GuideSquatsCountActivity extends ToolbarActivity<GuideSquatsCountViewModel, GuideSquatsCountBinding> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Launches with no extras, because the options come from the view model.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            context.startActivity(new Intent(context, GuideSquatsCountActivity.class));
        }
    }

    /**
     * Next path: reportPage(false) saves the chosen title before moving on.
     */
    private static final void onNextClick(GuideSquatsCountActivity guideSquatsCountActivity, View view) {
        Intrinsics.checkNotNullParameter(guideSquatsCountActivity, StringDecoder.decode("", ""));
        guideSquatsCountActivity.reportPage(false);
    }

    /**
     * Skip path: reportPage(true) moves on without saving.
     */
    private static final void onSkipClick(GuideSquatsCountActivity guideSquatsCountActivity, View view) {
        Intrinsics.checkNotNullParameter(guideSquatsCountActivity, StringDecoder.decode("", ""));
        guideSquatsCountActivity.reportPage(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_squats_count;
    }

    @Override
    public void initLogic() {
        ActivityStack.getInstance().add(this);
        GuideSquatsCountBinding binding = getBinding();
        if (binding != null) {
            GuideSquatsCountActivity guideSquatsCountActivity = this;
            SquatsCountAdapter squatsCountAdapter = new SquatsCountAdapter(guideSquatsCountActivity);
            binding.recyclerView.setAdapter(squatsCountAdapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            GuideSquatsCountViewModel viewModel = getViewModel();
            List<SquatsCountItem> items = viewModel != null ? viewModel.getItems() : null;
            // A missing view model or item list falls back to an empty list, which leaves the
            // adapter with no rows.
            if (items == null) {
                items = CollectionsKt.emptyList();
            }
            squatsCountAdapter.setItems(items);
            binding.btnNext.setOnClickListener(view -> onNextClick(guideSquatsCountActivity, view));
            View toolbarRightTitle = getToolbarRightTitle();
            if (toolbarRightTitle != null) {
                toolbarRightTitle.setOnClickListener(view -> onSkipClick(guideSquatsCountActivity, view));
            }
        }
        // This sits outside the binding check, so it runs even when the binding is null.
        updateNextButton();
    }

    @Override
    public Class<GuideSquatsCountViewModel> getViewModelClass() {
        return GuideSquatsCountViewModel.class;
    }

    @Override
    public int getProgress() {
        return 9;
    }

    @Override
    protected View getNextButton() {
        GuideSquatsCountBinding binding = getBinding();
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
        // Skipping stores nothing and keeps any earlier value, and the next screen is launched
        // either way.
        if (!skip) {
            SettingsPrefs.saveString(this, StringDecoder.decode("", ""), getSelectedTitle());
        }
        GuideWorkoutsLevelActivity.launcher.launch(this);
    }

    @Override
    protected boolean isNextEnabled() {
        // Next is enabled only when a selected item exists and its title is non-null and
        // non-empty.
        return getSelectedTitle().length() > 0;
    }

    @Override
    public GuideSquatsCountBinding createBinding() {
        GuideSquatsCountBinding inflate = GuideSquatsCountBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return inflate;
    }

    /**
     * Returns the title of the first selected item in list order, so if several are flagged only
     * the first counts. Returns an empty string when there are no items, when none is selected or
     * when the chosen title is null.
     */
    public final String getSelectedTitle() {
        String title;
        GuideSquatsCountViewModel viewModel = getViewModel();
        List<SquatsCountItem> items = viewModel != null ? viewModel.getItems() : null;
        if (items != null) {
            SquatsCountItem selectedItem = null;
            for (SquatsCountItem item : items) {
                if (item.isSelected()) {
                    selectedItem = item;
                    break;
                }
            }
            if (selectedItem != null && (title = selectedItem.getTitle()) != null) {
                return title;
            }
        }
        return "";
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decode("", ""));
        super.onSaveInstanceState(outState);
        // Persists the current choice on every state save, even if next was never pressed.
        SettingsPrefs.saveString(this, StringDecoder.decode("", ""), getSelectedTitle());
    }
}
