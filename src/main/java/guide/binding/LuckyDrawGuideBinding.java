/*
 * Binds the lucky draw guide screen: a ConstraintLayout root with a draw button, a close icon,
 * left and right images, two Lottie animation views and a title. inflate creates the layout
 * unattached, optionally adds it to a parent, then calls bind. bind checks the seven children in a
 * fixed order and throws a NullPointerException naming the first id that is absent. The container
 * field has no lookup of its own and shares the root view.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.airbnb.lottie.LottieAnimationView;

import strings.StringDecoder;

public final class LuckyDrawGuideBinding implements ViewBinding {
    public final AppCompatTextView btnLuckyDraw;
    /**
     * Always the same object as root, because bind passes the cast root for both arguments.
     */
    public final ConstraintLayout container;

    public final AppCompatImageView ivClose;

    public final AppCompatImageView ivLeft;

    public final AppCompatImageView ivRight;
    public final LottieAnimationView lottieLight;
    /**
     * Holds the lottie_view child; the lottie_light child is kept separately in lottieLight.
     */
    public final LottieAnimationView lottieView;

    public final AppCompatTextView tvTitle;

    private final ConstraintLayout root;

    /**
     * Argument order matters: the third parameter becomes container and lottieMain becomes
     * lottieView.
     */
    private LuckyDrawGuideBinding(
        ConstraintLayout root,
        AppCompatTextView btnLuckyDraw,
        ConstraintLayout conLay,
        AppCompatImageView ivClose,
        AppCompatImageView ivLeft,
        AppCompatImageView ivRight,
        LottieAnimationView lottieLight,
        LottieAnimationView lottieMain,
        AppCompatTextView tvTitle) {
        this.root = root;
        this.btnLuckyDraw = btnLuckyDraw;
        this.container = conLay;
        this.ivClose = ivClose;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.lottieLight = lottieLight;
        this.lottieView = lottieMain;
        this.tvTitle = tvTitle;
    }

    public static LuckyDrawGuideBinding bind(View view) {
        // Updated before each lookup, so after a failed check it names the missing view.
        int id = R.id.btn_lucky_draw;

        AppCompatTextView btnLuckyDraw = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_lucky_draw);

        if (btnLuckyDraw != null) {


            // The root is cast only after the button is found, so a missing button is reported as
            // a NullPointerException before the root type is checked.
            ConstraintLayout root = (ConstraintLayout) view;

            id = R.id.iv_close;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);

            if (close != null) {

                id = R.id.iv_left;
                AppCompatImageView left = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_left);
                if (left != null) {

                    id = R.id.iv_right;

                    AppCompatImageView right = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_right);

                    if (right != null) {


                        id = R.id.lottie_light;

                        LottieAnimationView lightAmim = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie_light);


                        if (lightAmim != null) {


                            id = R.id.lottie_view;

                            LottieAnimationView anim = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie_view);

                            if (anim != null) {


                                id = R.id.tv_title;


                                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);


                                if (title != null)
                                    return new LuckyDrawGuideBinding(root, btnLuckyDraw, root, close, left, right, lightAmim, anim, title);


                            }


                        }


                    }


                }


            }


        }


        // Example: if iv_close and iv_left exist but iv_right does not, id is R.id.iv_right and
        // the message ends with its resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));

    }

    public static LuckyDrawGuideBinding inflate(LayoutInflater layoutInflater) {

        return inflate(layoutInflater, null, false);
    }

    public static LuckyDrawGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {

        View view = layoutInflater.inflate(R.layout.activity_guide_lucky_draw, viewGroup, false);

        // viewGroup must be non-null whenever attachToParent is true. Attaching happens before
        // bind, so a failed bind leaves the view already added.
        if (attachToParent) viewGroup.addView(view);

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
