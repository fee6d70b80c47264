/*
 * Binds the views of one layout resource, including two custom views and a nested toolbar binding,
 * to typed final fields. The inflate methods inflate the layout and pass its root to bind. bind
 * looks up fifteen children by id in a fixed order, wraps the toolbar child through
 * GuideToolbarBinding.bind, and builds the binding only after every lookup succeeds. The first id
 * that yields null ends binding with a NullPointerException naming it, so no half-filled binding
 * is returned.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.views.RulerView;
import loseweight.weightloss.buttlegsworkout.views.SelectUnitView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class GuideWeightSetBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bmiText;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final ConstraintLayout desBg;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final AppCompatImageView iconTip;

  /**
   * indicator, leftRulerMask and rightRulerMask are typed as plain View, so a view of any class
   * with the matching id is accepted.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final View leftRulerMask;

  @NonNull
  public final View rightRulerMask;

  @NonNull
  public final TextView targetBmiTxt;

  /**
   * Holds the nested binding built from the child with id toolbar, not that view itself.
   */
  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final SelectUnitView unitContainer;

  @NonNull
  public final RulerView weightRuler;

  private GuideWeightSetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bmiText,
      @NonNull AppCompatTextView btnNext, @NonNull ConstraintLayout desBg, @NonNull TextView desTv,
      @NonNull AppCompatImageView iconTip, @NonNull View indicator, @NonNull View leftRulerMask,
      @NonNull View rightRulerMask, @NonNull TextView targetBmiTxt,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvValue, @NonNull SelectUnitView unitContainer,
      @NonNull RulerView weightRuler) {
    this.rootView = rootView;
    this.bmiText = bmiText;
    this.btnNext = btnNext;
    this.desBg = desBg;
    this.desTv = desTv;
    this.iconTip = iconTip;
    this.indicator = indicator;
    this.leftRulerMask = leftRulerMask;
    this.rightRulerMask = rightRulerMask;
    this.targetBmiTxt = targetBmiTxt;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.unitContainer = unitContainer;
    this.weightRuler = weightRuler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideWeightSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWeightSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_guide_weight_set_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWeightSetBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be named in the error.
    int id;
    // Lookups run in this order, so when several ids are missing the error names the earliest one,
    // for example bmi_text ahead of weight_ruler.
    missingId: {
      id = R.id.bmi_text;
      TextView bmiText = ViewBindings.findChildViewById(rootView, id);
      if (bmiText == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.des_bg;
      ConstraintLayout desBg = ViewBindings.findChildViewById(rootView, id);
      if (desBg == null) {
        break missingId;
      }

      id = R.id.des_tv;
      TextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.icon_tip;
      AppCompatImageView iconTip = ViewBindings.findChildViewById(rootView, id);
      if (iconTip == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_ruler_mask;
      View leftRulerMask = ViewBindings.findChildViewById(rootView, id);
      if (leftRulerMask == null) {
        break missingId;
      }

      id = R.id.right_ruler_mask;
      View rightRulerMask = ViewBindings.findChildViewById(rootView, id);
      if (rightRulerMask == null) {
        break missingId;
      }

      id = R.id.target_bim_txt;
      TextView targetBmiTxt = ViewBindings.findChildViewById(rootView, id);
      if (targetBmiTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is handed to GuideToolbarBinding.bind instead of
      // being stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before tv_title and the later ids
      // are checked.
      GuideToolbarBinding binding_toolbar = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // These two ids are camel-case, R.id.tvUnit and R.id.tvValue, unlike the snake-case ids
      // around them. Renaming them in the layout means changing these constants.
      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.unit_container;
      SelectUnitView unitContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitContainer == null) {
        break missingId;
      }

      id = R.id.weight_ruler;
      RulerView weightRuler = ViewBindings.findChildViewById(rootView, id);
      if (weightRuler == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after every lookup has passed.
      return new GuideWeightSetBinding((ConstraintLayout) rootView, bmiText, btnNext, desBg, desTv,
          iconTip, indicator, leftRulerMask, rightRulerMask, targetBmiTxt, binding_toolbar, tvTitle,
          tvUnit, tvValue, unitContainer, weightRuler);
    }
    // id still names the lookup that broke out, so the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
