/*
 * Binds the guide's birth year step: a ConstraintLayout root with back and next buttons, two
 * spacers, a title, a year number picker and an included toolbar that gets its own nested binding.
 * bind resolves each child in order and throws naming the first missing id, and inflate inflates
 * the layout and delegates to bind.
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

import loseweight.weightloss.buttlegsworkout.views.npv.NumberPickerView;

import strings.StringDecoder;

public final class GuideBirthYearBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView btnBack;

    public final AppCompatTextView btnNext;

    public final View heightSpacer;

    /**
     * The included toolbar's own binding, built from the toolbar view found in bind.
     */
    public final GuideToolbarBinding toolbar;

    public final View topSpacer;

    public final AppCompatTextView tvTitle;

    public final NumberPickerView yearPicker;

    private GuideBirthYearBinding(
        ConstraintLayout root,
        AppCompatTextView btnBack,
        AppCompatTextView btnNext,
        View heightSpacer,
        GuideToolbarBinding toolbar,
        View topSpacer,
        AppCompatTextView tvTitle,
        NumberPickerView yearPicker) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.heightSpacer = heightSpacer;
        this.toolbar = toolbar;
        this.topSpacer = topSpacer;
        this.tvTitle = tvTitle;
        this.yearPicker = yearPicker;
    }

    // btn_back is also the toolbar's back arrow: this one is the direct child of the root.
    private static View findDirectChild(View view, int id) {
        // Only the root's immediate children are compared, never their descendants, so a view with
        // the same id nested inside the toolbar is never returned; the cast requires the root to
        // be a ViewGroup.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        // Null when no immediate child carries the id, which bind treats like any other missing
        // view.
        return null;
    }

    public static GuideBirthYearBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btn_back;
            // Looked up with findDirectChild rather than the library search, so the result is the
            // button placed directly under the root.
            AppCompatTextView btnBack = (AppCompatTextView) findDirectChild(view, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_next;
            AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.height_spacer;
            View heightSpacer = ViewBindings.findChildViewById(view, id);
            if (heightSpacer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested binding is built as soon as the toolbar view is found, so
            // GuideToolbarBinding.bind runs before the top spacer, title and picker are checked.
            GuideToolbarBinding toolbarBinding = GuideToolbarBinding.bind(toolbar);

            id = R.id.top_spacer;
            View topSpacer = ViewBindings.findChildViewById(view, id);
            if (topSpacer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.year_picker;
            NumberPickerView yearPicker = (NumberPickerView) ViewBindings.findChildViewById(view, id);
            if (yearPicker == null) {
                break missingId;
            }

            // All seven children were found; the root cast requires a ConstraintLayout.
            return new GuideBirthYearBinding((ConstraintLayout) view, btnBack, btnNext, heightSpacer,
                toolbarBinding, topSpacer, tvTitle, yearPicker);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    public static GuideBirthYearBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static GuideBirthYearBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached and adds the view by hand so bind receives the layout root;
        // attachToParent true needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.activity_guide_birth_year, viewGroup, false);
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
