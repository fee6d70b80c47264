/*
 * Binds the main goal guide screen: a next button, three goal icon views each wrapped in its own
 * GoalIconBinding, a toolbar wrapped in GuideToolbarBinding, and a title. bind checks the children
 * in order and builds each nested binding right after its view is found, so nested bindings exist
 * before later lookups run. A null lookup ends in a NullPointerException naming that id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class MainGoalGuideBinding implements ViewBinding {

    public final AppCompatTextView btnNext;

    /**
     * Each icon is a separate child view, and its own children are reached through its
     * GoalIconBinding.
     */
    public final GoalIconBinding icBuildMuscle;
    public final GoalIconBinding icKeepFit;
    public final GoalIconBinding icLoseWeight;

    private final ConstraintLayout root;

    public final GuideToolbarBinding toolbar;

    public final AppCompatTextView tvTitle;

    private MainGoalGuideBinding(
        ConstraintLayout root,
        AppCompatTextView btnNext,
        GoalIconBinding icBuildMuscle,
        GoalIconBinding icKeepFit,
        GoalIconBinding icLoseWeight,
        GuideToolbarBinding toolbar,
        AppCompatTextView tvTitle) {
        this.root = root;
        this.btnNext = btnNext;
        this.icBuildMuscle = icBuildMuscle;
        this.icKeepFit = icKeepFit;
        this.icLoseWeight = icLoseWeight;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    public static MainGoalGuideBinding bind(View view) {
        // Unlike the other bindings here, i is not updated before each lookup. Instead, each else
        // branch assigns the id of the lookup it guards, so i still names the first one that
        // failed.
        int i = R.id.btn_next;
        AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_next);
        if (btnNext != null) {
            View buildMuscle = ViewBindings.findChildViewById(view, R.id.ic_build_muscle);

            if (buildMuscle != null) {
                // Exceptions from GoalIconBinding.bind propagate straight out, before any later
                // child is checked.
                GoalIconBinding buildMuscleBinding = GoalIconBinding.bind(buildMuscle);
                View keepFit = ViewBindings.findChildViewById(view, R.id.ic_keep_fit);
                if (keepFit != null) {
                    GoalIconBinding keepFitBinding = GoalIconBinding.bind(keepFit);
                    View loseWeight = ViewBindings.findChildViewById(view, R.id.ic_lose_weight);
                    if (loseWeight != null) {
                        GoalIconBinding loseWeightBinding = GoalIconBinding.bind(loseWeight);
                        View toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            GuideToolbarBinding toolbarBinding = GuideToolbarBinding.bind(toolbar);
                            // Kept in a local so that i can be set to it only after the title
                            // check fails.
                            int titleId =R.id.tv_title;
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                            if (tvTitle != null)
                                return new MainGoalGuideBinding((ConstraintLayout) view, btnNext, buildMuscleBinding, keepFitBinding, loseWeightBinding, toolbarBinding, tvTitle);

                            // Reached only when tv_title is null, since the other case has already
                            // returned.
                            i = titleId;
                        } else
                            i = R.id.toolbar;
                    } else
                        i = R.id.ic_lose_weight;
                } else
                    i = R.id.ic_keep_fit;
            } else
                i = R.id.ic_build_muscle;
        }

        // Example: btn_next and ic_build_muscle are found but ic_keep_fit is absent, so control
        // takes the ic_keep_fit else branch and i is R.id.ic_keep_fit here.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
    }

    public static MainGoalGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MainGoalGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {

        View view = layoutInflater.inflate(R.layout.activity_guide_main_goal, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
