/*
 * Binds the motivation guide screen: a next button, a RecyclerView of motivations, a toolbar
 * wrapped in GuideToolbarBinding, and a title. inflate creates the layout unattached and passes
 * its root to bind. bind checks the children in order and throws a NullPointerException naming the
 * first missing id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class MotivateGuideBinding implements ViewBinding {
    public final AppCompatTextView btnNext;

    public final RecyclerView motivatesList;

    private final ConstraintLayout root;

    public final GuideToolbarBinding toolbar;

    public final AppCompatTextView tvTitle;

    private MotivateGuideBinding(
        ConstraintLayout root,
        AppCompatTextView btnNext,
        RecyclerView motivatesList,
        GuideToolbarBinding toolbar,
        AppCompatTextView tvTitle) {
        this.root = root;
        this.btnNext = btnNext;
        this.motivatesList = motivatesList;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    public static MotivateGuideBinding bind(View view) {
        // Overwritten before each lookup so it names the view whose check fails.
        int id = R.id.btn_next;

        AppCompatTextView next = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_next);


        if (next != null) {

            id = R.id.rv_motivates;

            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_motivates);

            if (recyclerView != null) {

                id = R.id.toolbar;

                View toolBar = ViewBindings.findChildViewById(view, R.id.toolbar);

                if (toolBar != null) {

                    // The nested toolbar binding is built before tv_title is checked, so
                    // exceptions from GuideToolbarBinding.bind surface first.
                    GuideToolbarBinding guildBind = GuideToolbarBinding.bind(toolBar);
                    id =R.id.tv_title;
                    AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);

                    // The root is cast to ConstraintLayout only here, after every lookup has
                    // succeeded.
                    if (title != null)
                        return new MotivateGuideBinding((ConstraintLayout) view, next, recyclerView, guildBind, title);


                }



            }

        }



        // Example: with btn_next present but rv_motivates absent, id is R.id.rv_motivates and the
        // message ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));



    }

    public static MotivateGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MotivateGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_guide_motivate, viewGroup, false);
        // Needs a non-null viewGroup when attachToParent is true; the view is added before bind
        // runs.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
