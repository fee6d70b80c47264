/*
 * Gives screen code typed, final references to the views of the hip circumference guide layout.
 * inflate creates that layout without attaching it, optionally adds it to a parent, and passes its
 * root to bind. bind looks up each required child by id in a fixed order, wraps the toolbar view
 * in a GuideToolbarBinding, and passes all of them to the private constructor. The first lookup
 * that returns null ends bind with a NullPointerException whose message ends with that view's
 * resource name.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.views.RulerView;
import loseweight.weightloss.buttlegsworkout.views.SelectUnitView;

import strings.StringDecoder;

public final class HipCircumferenceGuideBinding implements ViewBinding {

    public final AppCompatTextView btnNext;

    /**
     * Typed as a plain View, so whatever view carries the indicator id is accepted without a cast.
     */
    public final View indicator;

    public final AppCompatImageView descImage;


    /**
     * Private and read through getRoot; it is the view given to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;
    public final View leftRulerMask;
    public final View rightRulerMask;
    public final RulerView rulerView;
    /**
     * A nested binding rather than a view; the toolbar's own children are reached through it.
     */
    public final GuideToolbarBinding toolbar;
    public final AppCompatTextView tvNoAnswer;
    public final AppCompatTextView tvTitle;
    /**
     * Declared as TextView, so the cast in bind accepts any TextView subclass with this id,
     * AppCompatTextView included.
     */
    public final TextView tvUnit;
    public final TextView tvUnitIn;

    public final TextView tvValue;

    public final TextView tvValueIn;

    public final SelectUnitView unitContainer;

    private HipCircumferenceGuideBinding(
        ConstraintLayout root,
        AppCompatTextView btnNext,
        View indicator,
        AppCompatImageView descImage, View leftRulerMask, View rightRulerMask, RulerView rulerView, GuideToolbarBinding toolbar, AppCompatTextView tvNoAnswer, AppCompatTextView tvTitle, TextView tvUnit, TextView tvUnitIn, TextView tvValue, TextView tvValueIn, SelectUnitView unitContainer) {
        this.root = root;
        this.btnNext = btnNext;
        this.indicator = indicator;
        this.descImage = descImage;
        this.leftRulerMask = leftRulerMask;
        this.rightRulerMask = rightRulerMask;
        this.rulerView = rulerView;
        this.toolbar = toolbar;
        this.tvNoAnswer = tvNoAnswer;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.tvUnitIn = tvUnitIn;
        this.tvValue = tvValue;
        this.tvValueIn = tvValueIn;
        this.unitContainer = unitContainer;
    }

    /**
     * parent must be the layout root, with every id below among its descendants.
     * ViewBindings.findChildViewById searches beneath it and yields null when an id is absent.
     */
    public static HipCircumferenceGuideBinding bind(View parent) {

        // id always holds the id about to be looked up, so a failed check leaves it naming the
        // missing view. Example: btn_next and indicator are found but iv_desc is absent, so id is
        // R.id.iv_desc when control reaches the throw.
        int id = R.id.btn_next;

        // If a view has this id but a different class, the cast throws ClassCastException instead
        // of the NullPointerException below. The same holds for every cast lookup here.
        AppCompatTextView next = (AppCompatTextView) ViewBindings.findChildViewById(parent, R.id.btn_next);

        if (next != null) {

            id = R.id.indicator;

            View indicator = ViewBindings.findChildViewById(parent, R.id.indicator);

            if (indicator != null) {

                id = R.id.iv_desc;
                AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(parent, R.id.iv_desc);

                if (imageView != null) {

                    id = R.id.left_ruler_mask;

                    View leftRulerView = ViewBindings.findChildViewById(parent, R.id.left_ruler_mask);

                    if (leftRulerView != null) {

                        id = R.id.right_ruler_mask;
                        View rightRulerView = ViewBindings.findChildViewById(parent, R.id.right_ruler_mask);

                        if (rightRulerView != null) {

                            id = R.id.ruler_view;
                            RulerView rulerView = (RulerView) ViewBindings.findChildViewById(parent, R.id.ruler_view);

                            if (rulerView != null) {

                                id = R.id.toolbar;

                                // The toolbar is fetched as a plain View and only then wrapped, so
                                // a missing toolbar is reported under R.id.toolbar before
                                // GuideToolbarBinding.bind runs.
                                View toolbar = ViewBindings.findChildViewById(parent, R.id.toolbar);
                                if (toolbar != null) {



                                    // Built before tv_no_answer is checked, so anything thrown by
                                    // GuideToolbarBinding.bind surfaces ahead of the remaining
                                    // lookups.
                                    GuideToolbarBinding guideToolbarView = GuideToolbarBinding.bind(toolbar);
                                    id = R.id.tv_no_answer;
                                    AppCompatTextView tvNoAnswer = (AppCompatTextView) ViewBindings.findChildViewById(parent, R.id.tv_no_answer);

                                    if (tvNoAnswer != null) {

                                        id = R.id.tv_title;
                                        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(parent, R.id.tv_title);
                                        if (tvTitle != null) {

                                            id = R.id.tvUnit;
                                            TextView tvUnit = (TextView) ViewBindings.findChildViewById(parent, R.id.tvUnit);

                                            if (tvUnit != null) {

                                                id = R.id.tvUnitIn;
                                                TextView tvUnitIn = (TextView) ViewBindings.findChildViewById(parent, R.id.tvUnitIn);

                                                if (tvUnitIn != null) {

                                                    id = R.id.tvValue;

                                                    TextView tvValue = (TextView) ViewBindings.findChildViewById(parent, R.id.tvValue);

                                                    if (tvValue != null) {


                                                        id = R.id.tvValueIn;
                                                        TextView tvValueIn = (TextView) ViewBindings.findChildViewById(parent, R.id.tvValueIn);

                                                        if (tvValueIn != null) {


                                                            id = R.id.unit_container;
                                                            SelectUnitView unitContainer = (SelectUnitView) ViewBindings.findChildViewById(parent, R.id.unit_container);

                                                            if (unitContainer != null) {

                                                                // parent is cast only after all fourteen lookups
                                                                // succeed, so a root that is not a ConstraintLayout
                                                                // fails here with ClassCastException.
                                                                return new HipCircumferenceGuideBinding((ConstraintLayout) parent, next, indicator, imageView, leftRulerView, rightRulerView, rulerView, guideToolbarView, tvNoAnswer, tvTitle, tvUnit, tvUnitIn, tvValue, tvValueIn, unitContainer);
                                                            }


                                                        }


                                                    }


                                                }


                                            }


                                        }


                                    }


                                }


                            }


                        }


                    }


                }


            }


        }

        // Reached only after a failed check; id still names the view that was not found, and
        // getResourceName gives its package:type/entry form.
        String resourceName = parent.getResources().getResourceName(id);
        // The message is the StringDecoder result followed by the resource name, and the exception
        // propagates out of bind and out of inflate.
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));


    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no parent to build
     * LayoutParams from.
     */
    public static HipCircumferenceGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it
     * directly.
     */
    public static HipCircumferenceGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {

        // attachToRoot is false, so inflate returns the layout's own root, which bind needs;
        // viewGroup, when given, only supplies LayoutParams for it.
        View view = layoutInflater.inflate(R.layout.activity_guide_hip_circumference, viewGroup, false);
        // Attaching happens before bind, so a view that fails to bind has already been added to
        // viewGroup when the exception is thrown.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }



    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
