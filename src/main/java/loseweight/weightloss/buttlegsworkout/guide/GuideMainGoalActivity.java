/*
 * Shows three goal cards filled from the first three items of MainGoalViewModel, lets the user
 * highlight one, and then opens GuideBirthYearActivity. initLogic binds the cards, attaches the
 * tap handlers, the skip control and the Next action, then refreshes the Next button. selectedView
 * and selectedItem carry the current choice between bindCard, selectCard, isNextEnabled,
 * reportPage and onSaveInstanceState. The chosen item's id, or -1 when none is chosen, goes to
 * SettingsPrefs both on a non-skip report and whenever state is saved.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.GoalIconBinding;
import guide.binding.MainGoalGuideBinding;

import java.util.List;

import kotlin.Unit;

import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import app.calendar2.VibrationHelper;
import app.calendar2.SettingsPrefs;
import app.calendar2.ViewUtils;

import app.anim2.AnimUtils;

import app.model.GoalItem;
import app.viewmodel.MainGoalViewModel;

import strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

public final class GuideMainGoalActivity extends ToolbarActivity<MainGoalViewModel, MainGoalGuideBinding> {

    public static final Companion Companion = new Companion(null);
    /**
     * Root view of the highlighted card, kept so its styling can be undone when another card is
     * picked. It is null until bindCard finds a selected item or a card is tapped.
     */
    private View selectedView;
    /**
     * The chosen goal. When it is non-null, isNextEnabled returns true, and it supplies the id
     * that reportPage saves.
     */
    private GoalItem selectedItem;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts the page with no extras; the goal list comes from the view model.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, GuideMainGoalActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_main_goal;
    }

    @Override
    public int getProgress() {
        // Constant handed to the ToolbarActivity base for this page.
        return 2;
    }

    /**
     * Exposes btnNext to the base class, or null before the binding exists.
     */
    @Override
    protected View getNextButton() {
        MainGoalGuideBinding binding = getBinding();
        return binding != null ? binding.btnNext : null;
    }

    @Override
    public Class<MainGoalViewModel> getViewModelClass() {
        return MainGoalViewModel.class;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public MainGoalGuideBinding createBinding() {
        MainGoalGuideBinding inflate = MainGoalGuideBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    public void initLogic() {
        ActivityStack.getInstance().add(this);
        // Cards are bound before the listeners and before updateNextButton, so an item marked
        // selected already counts when the Next state is first set.
        bindCards();

        MainGoalGuideBinding binding = getBinding();
        if (binding != null) {
            GoalIconBinding loseWeightBinding;
            loseWeightBinding = binding.icLoseWeight;
            if (loseWeightBinding != null) {
                View root = loseWeightBinding.getRoot();
                if (root != null) {
                    root.setOnClickListener(this::onCardOneClick);
                }
            }
        }

        MainGoalGuideBinding binding2 = getBinding();
        if (binding2 != null) {
            GoalIconBinding buildMuscleBinding;
            buildMuscleBinding = binding2.icBuildMuscle;
            if (buildMuscleBinding != null) {
                View root = buildMuscleBinding.getRoot();
                if (root != null) {
                    root.setOnClickListener(this::onCardTwoClick);
                }
            }
        }

        MainGoalGuideBinding binding3 = getBinding();
        if (binding3 != null) {
            GoalIconBinding keepFitBinding;
            keepFitBinding = binding3.icKeepFit;
            if (keepFitBinding != null) {
                View root = keepFitBinding.getRoot();
                if (root != null) {
                    root.setOnClickListener(this::onCardThreeClick);
                }
            }
        }

        View skipButton = getToolbarRightTitle();
        if (skipButton != null) {
            skipButton.setOnClickListener(this::onSkipClick);
        }

        MainGoalGuideBinding binding4 = getBinding();
        if (binding4 != null) {
            AppCompatTextView btnNext;
            btnNext = binding4.btnNext;
            if (btnNext != null) {
                // Next goes through ViewUtils.setClickAction rather than a plain listener and
                // reports a non-skip.
                ViewUtils.setClickAction(btnNext, new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((View) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(View view) {
                        reportPage(false);
                    }
                });
            }
        }

        updateNextButton();
    }

    /**
     * Each card handler pairs a fixed card with a fixed list index: lose weight 0, build muscle 1,
     * keep fit 2. The list must hold at least three items, or get throws
     * IndexOutOfBoundsException.
     */
    private void onCardOneClick(View view) {
        MainGoalGuideBinding binding = getBinding();
        View root = binding != null && binding.icLoseWeight != null ? binding.icLoseWeight.getRoot() : null;
        MainGoalViewModel viewModel = getViewModel();
        List<GoalItem> items = viewModel != null ? viewModel.getItems() : null;
        selectCard(root, items != null ? items.get(0) : null);
    }

    private void onCardTwoClick(View view) {
        MainGoalGuideBinding binding = getBinding();
        View root = binding != null && binding.icBuildMuscle != null ? binding.icBuildMuscle.getRoot() : null;
        MainGoalViewModel viewModel = getViewModel();
        List<GoalItem> items = viewModel != null ? viewModel.getItems() : null;
        selectCard(root, items != null ? items.get(1) : null);
    }

    private void onCardThreeClick(View view) {
        MainGoalGuideBinding binding = getBinding();
        View root = binding != null && binding.icKeepFit != null ? binding.icKeepFit.getRoot() : null;
        MainGoalViewModel viewModel = getViewModel();
        List<GoalItem> items = viewModel != null ? viewModel.getItems() : null;
        selectCard(root, items != null ? items.get(2) : null);
    }

    private void onSkipClick(View view) {
        reportPage(true);
    }

    /**
     * Binds list positions 0, 1 and 2 to the three cards in that order. If more than one item
     * reports isSelected, the last one bound becomes the selection.
     */
    private void bindCards() {
        MainGoalViewModel viewModel = getViewModel();
        List<GoalItem> items = viewModel != null ? viewModel.getItems() : null;
        GoalItem first = items != null ? items.get(0) : null;
        MainGoalGuideBinding binding = getBinding();
        bindCard(first, binding != null ? binding.icLoseWeight : null);

        MainGoalViewModel viewModel2 = getViewModel();
        List<GoalItem> items2 = viewModel2 != null ? viewModel2.getItems() : null;
        GoalItem second = items2 != null ? items2.get(1) : null;
        MainGoalGuideBinding binding2 = getBinding();
        bindCard(second, binding2 != null ? binding2.icBuildMuscle : null);

        MainGoalViewModel viewModel3 = getViewModel();
        List<GoalItem> items3 = viewModel3 != null ? viewModel3.getItems() : null;
        GoalItem third = items3 != null ? items3.get(2) : null;
        MainGoalGuideBinding binding3 = getBinding();
        bindCard(third, binding3 != null ? binding3.icKeepFit : null);
    }

    /**
     * Saves the selected id only for a non-skip, writing -1 if nothing is chosen. It always opens
     * GuideBirthYearActivity afterwards.
     */
    @Override
    public void reportPage(boolean skip) {
        super.reportPage(skip);
        if (!skip) {
            SettingsPrefs.putInt2(this, StringDecoder.decode("", ""), selectedItem != null ? selectedItem.getId() : -1);
        }
        GuideBirthYearActivity.companion.start(this);
    }

    @Override
    protected boolean isNextEnabled() {
        return selectedItem != null;
    }

    private void selectCard(View view, GoalItem goalItem) {
        // A tap does nothing when the card view or its list item is missing.
        if (view == null || goalItem == null) {
            return;
        }
        // The pulse and vibration run even for the card that is already chosen; only the restyling
        // below is skipped.
        AnimUtils.INSTANCE.pulse(view, true);
        VibrationHelper.vibrateBriefly(this);

        // Intrinsics.areEqual is a null-safe equals, so re-tapping the current goal changes no
        // state.
        if (Intrinsics.areEqual(selectedItem, goalItem)) {
            return;
        }

        View prevContent;
        View selectedContent;
        CardView prevCard;
        CardView selectedCard;
        View selectedRadian;

        // The previous card is reset to the unselected look (white background, hidden radian view,
        // default stroke) before the new one is styled, so only one card looks selected.
        prevCard = selectedView instanceof CardView ? (CardView) selectedView : null;
        if (prevCard != null) {
            prevCard.setCardBackgroundColor(Color.WHITE);
        }

        if (selectedView != null) {
            selectedRadian = selectedView.findViewById(R.id.iv_radian);
        } else {
            selectedRadian = null;
        }
        if (selectedRadian != null) {
            selectedRadian.setVisibility(View.GONE);
        }

        if (selectedView != null) {
            prevContent = selectedView.findViewById(R.id.content_layout);
        } else {
            prevContent = null;
        }
        if (prevContent != null) {
            prevContent.setBackgroundResource(R.drawable.item_r20_stroke2);
        }

        // The tapped card takes the selected look; then selectedItem is updated and
        // updateNextButton is called.
        selectedView = view;
        if (view instanceof CardView) {
            selectedCard = (CardView) view;
        } else {
            selectedCard = null;
        }
        if (selectedCard != null) {
            selectedCard.setCardBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
        }

        if (selectedView != null) {
            selectedRadian = selectedView.findViewById(R.id.iv_radian);
        } else {
            selectedRadian = null;
        }
        if (selectedRadian != null) {
            selectedRadian.setVisibility(View.VISIBLE);
        }

        if (selectedView != null) {
            selectedContent = selectedView.findViewById(R.id.content_layout);
        } else {
            selectedContent = null;
        }
        if (selectedContent != null) {
            selectedContent.setBackgroundResource(R.drawable.sp_r20_stroke_6b4fef);
        }

        selectedItem = goalItem;
        updateNextButton();
    }

    /**
     * Fills the title and icon and applies the selected or unselected look from the item's
     * isSelected flag. A selected item also becomes the current selection. It does nothing if
     * either argument is null.
     */
    public final void bindCard(GoalItem goalItem, GoalIconBinding itemGoalBinding) {
        if (goalItem == null || itemGoalBinding == null) {
            return;
        }

        itemGoalBinding.title.setText(goalItem.getTitle());
        itemGoalBinding.icon.setImageResource(goalItem.getImageRes());
        if (goalItem.isSelected()) {
            itemGoalBinding.radianView.setVisibility(View.VISIBLE);
            itemGoalBinding.card.setCardBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
            itemGoalBinding.contentLayout.setBackgroundResource(R.drawable.sp_r20_stroke_6b4fef);
            selectedView = itemGoalBinding.getRoot();
            selectedItem = goalItem;
        } else {
            itemGoalBinding.card.setCardBackgroundColor(Color.WHITE);
            itemGoalBinding.radianView.setVisibility(View.GONE);
            itemGoalBinding.contentLayout.setBackgroundResource(R.drawable.item_r20_stroke2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current id, or -1, is written again when state is saved, so a choice is stored even
        // if Next is never pressed.
        super.onSaveInstanceState(outState);
        SettingsPrefs.putInt2(this, StringDecoder.decode("", ""), selectedItem != null ? selectedItem.getId() : -1);
    }

}
