/*
 * Maps the views of the activity_guide_celebrate_reach layout to typed fields, six of which are
 * nested bindings: four SingleClickContentBinding items, one GuideItemExpandEditBinding and the
 * GuideToolbarBinding. inflate builds the view tree and calls bind, which finds each child id in
 * order, binds a nested layout as soon as its host view is found, and hands everything to the
 * private constructor. A missing id, outer or nested, ends binding with a NullPointerException
 * naming that id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

/**
 * The host views of the nested items are not kept as fields; only their bindings are stored.
 */
public final class GuideCelebrateReachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * icBuy, icConcert, icPhoto and icVacation share one binding type, so code written for one
   * item's views applies to any of the four.
   */
  @NonNull
  public final SingleClickContentBinding icBuy;

  @NonNull
  public final SingleClickContentBinding icConcert;

  /**
   * icOther is bound with a different type, GuideItemExpandEditBinding, whose fields include an
   * editable text view.
   */
  @NonNull
  public final GuideItemExpandEditBinding icOther;

  @NonNull
  public final SingleClickContentBinding icPhoto;

  @NonNull
  public final SingleClickContentBinding icVacation;

  /**
   * Cast to NestedScrollView in bind; a layout that declares another class for this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final NestedScrollView rvMotivates;

  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; only bind creates instances, after all nine lookups and six nested binds succeed.
   */
  private GuideCelebrateReachBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull SingleClickContentBinding icBuy,
      @NonNull SingleClickContentBinding icConcert, @NonNull GuideItemExpandEditBinding icOther,
      @NonNull SingleClickContentBinding icPhoto, @NonNull SingleClickContentBinding icVacation,
      @NonNull NestedScrollView rvMotivates, @NonNull GuideToolbarBinding toolbar,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.icBuy = icBuy;
    this.icConcert = icConcert;
    this.icOther = icOther;
    this.icPhoto = icPhoto;
    this.icVacation = icVacation;
    this.rvMotivates = rvMotivates;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCelebrateReachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCelebrateReachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's top view; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_guide_celebrate_reach, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCelebrateReachBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ic_buy;
      View icBuy = ViewBindings.findChildViewById(rootView, id);
      if (icBuy == null) {
        break missingId;
      }
      // Nested binds run right after their host is found, so lookup order decides what is
      // reported: a view missing inside ic_buy is reported before a missing ic_concert.
      SingleClickContentBinding binding_icBuy = SingleClickContentBinding.bind(icBuy);

      id = R.id.ic_concert;
      View icConcert = ViewBindings.findChildViewById(rootView, id);
      if (icConcert == null) {
        break missingId;
      }
      SingleClickContentBinding binding_icConcert = SingleClickContentBinding.bind(icConcert);

      id = R.id.ic_other;
      View icOther = ViewBindings.findChildViewById(rootView, id);
      if (icOther == null) {
        break missingId;
      }
      // A view missing inside ic_other makes GuideItemExpandEditBinding.bind throw its own
      // NullPointerException, naming an id from that item's layout rather than one checked here.
      GuideItemExpandEditBinding binding_icOther = GuideItemExpandEditBinding.bind(icOther);

      id = R.id.ic_photo;
      View icPhoto = ViewBindings.findChildViewById(rootView, id);
      if (icPhoto == null) {
        break missingId;
      }
      SingleClickContentBinding binding_icPhoto = SingleClickContentBinding.bind(icPhoto);

      id = R.id.ic_vacation;
      View icVacation = ViewBindings.findChildViewById(rootView, id);
      if (icVacation == null) {
        break missingId;
      }
      SingleClickContentBinding binding_icVacation = SingleClickContentBinding.bind(icVacation);

      id = R.id.rv_motivates;
      // A view of another class under rv_motivates throws ClassCastException here instead of the
      // null check.
      NestedScrollView rvMotivates = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (rvMotivates == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      GuideToolbarBinding binding_toolbar = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every lookup and nested bind has succeeded; the root is cast to
      // ConstraintLayout only now.
      return new GuideCelebrateReachBinding((ConstraintLayout) rootView, btnNext, binding_icBuy,
          binding_icConcert, binding_icOther, binding_icPhoto, binding_icVacation, rvMotivates,
          binding_toolbar, tvTitle);
    }
    // Reached only via break; id is the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with that id's full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
