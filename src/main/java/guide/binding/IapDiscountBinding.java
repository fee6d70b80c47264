/*
 * Binds the discount purchase dialog layout: a ConstraintLayout root holding hour, minute and
 * second texts, two icons, a Lottie animation view, old and current price texts, two buttons and a
 * title. bind resolves the eleven children in a fixed order and throws naming the first missing
 * id, inflate inflates the layout and delegates to bind, and getRoot returns the root.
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

public final class IapDiscountBinding implements ViewBinding {

    /**
     * Root of the inflated dialog layout; bind casts the given view to ConstraintLayout, so
     * another root type throws ClassCastException.
     */
    private final ConstraintLayout root;
    /**
     * All public fields are set once by the constructor and are non-null, since bind only builds
     * an instance after every lookup has returned a view.
     */
    public final AppCompatTextView hoursText;
    /**
     * iconCn and iconOther are both required; bind fails if either is absent from the layout.
     */
    public final AppCompatImageView iconCn;
    public final AppCompatImageView iconOther;
    /**
     * Held as a LottieAnimationView, so the layout's view with this id must be of that class or
     * the cast in bind throws ClassCastException.
     */
    public final LottieAnimationView lottieView;
    public final AppCompatTextView minutesText;
    public final AppCompatTextView oldPriceText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView primaryButton;
    public final AppCompatTextView purchaseButton;
    public final AppCompatTextView secondsText;
    public final AppCompatTextView titleText;

    private IapDiscountBinding(
        ConstraintLayout root,
        AppCompatTextView hoursText,
        AppCompatImageView iconCn,
        AppCompatImageView iconOther,
        LottieAnimationView lottieView,
        AppCompatTextView minutesText,
        AppCompatTextView oldPriceText,
        AppCompatTextView priceText,
        AppCompatTextView primaryButton,
        AppCompatTextView purchaseButton,
        AppCompatTextView secondsText,
        AppCompatTextView titleText) {
        this.root = root;
        this.hoursText = hoursText;
        this.iconCn = iconCn;
        this.iconOther = iconOther;
        this.lottieView = lottieView;
        this.minutesText = minutesText;
        this.oldPriceText = oldPriceText;
        this.priceText = priceText;
        this.primaryButton = primaryButton;
        this.purchaseButton = purchaseButton;
        this.secondsText = secondsText;
        this.titleText = titleText;
    }

    public static IapDiscountBinding bind(View view) {
        // id is reassigned before each lookup so that, after a break, it holds the id of the child
        // that came back null.
        int id;
        // Every failed lookup breaks out of this labelled block; the lookups run in the order
        // below, so when several children are missing only the first in this order is reported.
        missingId: {
            id = R.id.hours_text;
            AppCompatTextView hoursText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (hoursText == null) {
                break missingId;
            }

            id = R.id.icon_cn;
            AppCompatImageView iconCn = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (iconCn == null) {
                break missingId;
            }

            id = R.id.icon_other;
            AppCompatImageView iconOther = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (iconOther == null) {
                break missingId;
            }

            id = R.id.lottie_view;
            LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.minutes_text;
            AppCompatTextView minutesText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (minutesText == null) {
                break missingId;
            }

            id = R.id.old_price_text;
            AppCompatTextView oldPriceText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (oldPriceText == null) {
                break missingId;
            }

            id = R.id.price_text;
            AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.primary_button;
            AppCompatTextView primaryButton = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            AppCompatTextView purchaseButton = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.seconds_text;
            AppCompatTextView secondsText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (secondsText == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the arguments follow the
            // constructor's parameter order.
            return new IapDiscountBinding((ConstraintLayout) view, hoursText, iconCn, iconOther, lottieView, minutesText, oldPriceText, priceText, primaryButton, purchaseButton, secondsText, titleText);
        }
        // Turns the numeric id into its resource name, which is appended to the decoded text to
        // form the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    public static IapDiscountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z says whether to attach to viewGroup; inflation itself never attaches, so the inflater
     * returns the layout root for bind, and when z is true viewGroup must be non-null.
     */
    public static IapDiscountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.dialog_iap_discount, viewGroup, false);
        if (z) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
