/*
 * Binds the views of one inflated layout to typed final fields, so callers reach them without
 * repeated lookups. Either inflate method inflates the layout resource and hands its root to bind.
 * bind looks up four children by id in a fixed order, turns three of them into nested bindings
 * through their own bind methods, and stores the results together with the root. The first child
 * that cannot be found stops binding and raises a NullPointerException naming that id, so no
 * partly built binding is ever returned.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class GuideDiscountAnimBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GuideGiftBinding layoutGift;

  @NonNull
  public final YearSelectionBinding layoutPriceCard;

  @NonNull
  public final StillConsideringBinding layoutStillConsidering;

  @NonNull
  public final LottieAnimationView lottieParticle;

  private GuideDiscountAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull GuideGiftBinding layoutGift, @NonNull YearSelectionBinding layoutPriceCard,
      @NonNull StillConsideringBinding layoutStillConsidering,
      @NonNull LottieAnimationView lottieParticle) {
    this.rootView = rootView;
    this.layoutGift = layoutGift;
    this.layoutPriceCard = layoutPriceCard;
    this.layoutStillConsidering = layoutStillConsidering;
    this.lottieParticle = lottieParticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDiscountAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDiscountAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching stays
    // false here and is done by hand below. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_guide_discount_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDiscountAnimBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.layout_gift;
      View layoutGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutGift == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, before layout_price_card and the later
      // ids are looked up.
      GuideGiftBinding binding_layoutGift = GuideGiftBinding.bind(layoutGift);

      id = R.id.layout_price_card;
      View layoutPriceCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceCard == null) {
        break missingId;
      }
      YearSelectionBinding binding_layoutPriceCard = YearSelectionBinding.bind(layoutPriceCard);

      id = R.id.layout_still_considering;
      View layoutStillConsidering = ViewBindings.findChildViewById(rootView, id);
      if (layoutStillConsidering == null) {
        break missingId;
      }
      StillConsideringBinding binding_layoutStillConsidering = StillConsideringBinding.bind(layoutStillConsidering);

      id = R.id.lottie_particle;
      LottieAnimationView lottieParticle = ViewBindings.findChildViewById(rootView, id);
      if (lottieParticle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even after
      // every lookup has passed.
      return new GuideDiscountAnimBinding((ConstraintLayout) rootView, binding_layoutGift,
          binding_layoutPriceCard, binding_layoutStillConsidering, lottieParticle);
    }
    // id still holds the lookup that broke out. For example, a missing lottie_particle leaves id
    // at R.id.lottie_particle, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
