/*
 * Binds the privacy screen layout, a ConstraintLayout root containing text views, four image
 * views, three LinearLayouts and a nested ConstraintLayout section. bind resolves ten children by
 * id in a fixed order and exposes the root a second time as rootLayout. The inflate methods create
 * the tree and delegate to bind. Construction either sets every field or throws a
 * NullPointerException naming the first id it could not find.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class ActivityPrivacyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView adsInfoTv;

    public final AppCompatTextView adsTv;

    public final AppCompatImageView ivArrowEndPersonalData;

    public final AppCompatImageView ivClose;

    public final AppCompatImageView ivFeedback;

    public final LinearLayout llToolbar;

    /**
     * Refers to the root itself, not a child. bind fills it by casting rootView rather than by a
     * lookup, so no id check applies to it.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView personalizedMoreIv;

    public final LinearLayout rlPersonalData;

    public final ConstraintLayout rlPersonalizedAds;

    public final LinearLayout statusBarSpace;

    /**
     * Arguments follow the order of bind's lookups; rootView and rootLayout receive the same
     * object.
     */
    private ActivityPrivacyBinding(ConstraintLayout rootView, AppCompatTextView adsInfoTv,
            AppCompatTextView adsTv, AppCompatImageView ivArrowEndPersonalData,
            AppCompatImageView ivClose, AppCompatImageView ivFeedback, LinearLayout llToolbar,
            ConstraintLayout rootLayout, AppCompatImageView personalizedMoreIv,
            LinearLayout rlPersonalData, ConstraintLayout rlPersonalizedAds,
            LinearLayout statusBarSpace) {
        this.rootView = rootView;
        this.adsInfoTv = adsInfoTv;
        this.adsTv = adsTv;
        this.ivArrowEndPersonalData = ivArrowEndPersonalData;
        this.ivClose = ivClose;
        this.ivFeedback = ivFeedback;
        this.llToolbar = llToolbar;
        this.rootLayout = rootLayout;
        this.personalizedMoreIv = personalizedMoreIv;
        this.rlPersonalData = rlPersonalData;
        this.rlPersonalizedAds = rlPersonalizedAds;
        this.statusBarSpace = statusBarSpace;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each successful lookup goes one level deeper, and a null drops out to the break with id
     * holding the id that failed. Example: with ads_tv absent, ads_info_tv succeeds, id is set to
     * R.id.ads_tv, the lookup yields null, and the exception names ads_tv.
     */
    public static ActivityPrivacyBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ads_info_tv;
            AppCompatTextView adsInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (adsInfoTv != null) {
                id = R.id.ads_tv;
                AppCompatTextView adsTv = ViewBindings.findChildViewById(rootView, id);
                if (adsTv != null) {
                    id = R.id.iv_arrow_end_personal_data;
                    AppCompatImageView ivArrowEndPersonalData = ViewBindings.findChildViewById(rootView, id);
                    if (ivArrowEndPersonalData != null) {
                        id = R.id.iv_close;
                        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                        if (ivClose != null) {
                            id = R.id.iv_feedback;
                            AppCompatImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
                            if (ivFeedback != null) {
                                id = R.id.ll_toolbar;
                                LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
                                if (llToolbar != null) {
                                    // The root is cast only after the first six lookups succeed. A
                                    // wrong root type shows up as ClassCastException only when
                                    // those views are present; a missing earlier view is reported
                                    // first as a NullPointerException.
                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                    id = R.id.personalized_more_iv;
                                    AppCompatImageView personalizedMoreIv = ViewBindings.findChildViewById(rootView, id);
                                    if (personalizedMoreIv != null) {
                                        id = R.id.rl_personal_data;
                                        LinearLayout rlPersonalData = ViewBindings.findChildViewById(rootView, id);
                                        if (rlPersonalData != null) {
                                            id = R.id.rl_personalized_ads;
                                            ConstraintLayout rlPersonalizedAds = ViewBindings.findChildViewById(rootView, id);
                                            if (rlPersonalizedAds != null) {
                                                id = R.id.status_bar_space;
                                                LinearLayout statusBarSpace = ViewBindings.findChildViewById(rootView, id);
                                                if (statusBarSpace != null) {
                                                    // Casts rootView again for the first argument; it is
                                                    // the same reference as rootLayout.
                                                    return new ActivityPrivacyBinding((ConstraintLayout) rootView, adsInfoTv, adsTv, ivArrowEndPersonalData, ivClose, ivFeedback, llToolbar, rootLayout, personalizedMoreIv, rlPersonalData, rlPersonalizedAds, statusBarSpace);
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
            break missingId;
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    public static ActivityPrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root.
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
