/*
 * Binds the views of one layout resource to typed final fields: seven checkboxes, spacing views,
 * text views and a nested toolbar binding. The inflate methods inflate the layout and pass its
 * root to bind. bind looks up twenty-one children by id in a fixed order, turns the toolbar child
 * into a GuideToolbarBinding, and builds the binding only after all lookups succeed. The first
 * missing id ends binding with a NullPointerException naming it.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class GuideWorkoutDaysBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatImageView ivCalendar;

  @NonNull
  public final LinearLayout llCheckBottom;

  @NonNull
  public final LinearLayout llCheckTop;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceCalendarTop;

  @NonNull
  public final Space spaceCheckCenter;

  @NonNull
  public final Space spaceEachWeekBottom;

  @NonNull
  public final Space spaceTitleTop;

  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvEachWeekTip;

  @NonNull
  public final AppCompatTextView tvTimes;

  @NonNull
  public final AppCompatTextView tvTimesTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final CheckBox weekFive;

  @NonNull
  public final CheckBox weekFour;

  @NonNull
  public final CheckBox weekOne;

  @NonNull
  public final CheckBox weekSeven;

  @NonNull
  public final CheckBox weekSix;

  @NonNull
  public final CheckBox weekThree;

  @NonNull
  public final CheckBox weekTwo;

  /**
   * Arguments must follow this parameter order. Several neighbours share a type, such as the seven
   * CheckBoxes and the five Spaces, so a swap would compile and silently bind the wrong view.
   */
  private GuideWorkoutDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatImageView ivCalendar,
      @NonNull LinearLayout llCheckBottom, @NonNull LinearLayout llCheckTop,
      @NonNull Space spaceBottom, @NonNull Space spaceCalendarTop, @NonNull Space spaceCheckCenter,
      @NonNull Space spaceEachWeekBottom, @NonNull Space spaceTitleTop,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvEachWeekTip,
      @NonNull AppCompatTextView tvTimes, @NonNull AppCompatTextView tvTimesTip,
      @NonNull AppCompatTextView tvTitle, @NonNull CheckBox weekFive, @NonNull CheckBox weekFour,
      @NonNull CheckBox weekOne, @NonNull CheckBox weekSeven, @NonNull CheckBox weekSix,
      @NonNull CheckBox weekThree, @NonNull CheckBox weekTwo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivCalendar = ivCalendar;
    this.llCheckBottom = llCheckBottom;
    this.llCheckTop = llCheckTop;
    this.spaceBottom = spaceBottom;
    this.spaceCalendarTop = spaceCalendarTop;
    this.spaceCheckCenter = spaceCheckCenter;
    this.spaceEachWeekBottom = spaceEachWeekBottom;
    this.spaceTitleTop = spaceTitleTop;
    this.toolbar = toolbar;
    this.tvEachWeekTip = tvEachWeekTip;
    this.tvTimes = tvTimes;
    this.tvTimesTip = tvTimesTip;
    this.tvTitle = tvTitle;
    this.weekFive = weekFive;
    this.weekFour = weekFour;
    this.weekOne = weekOne;
    this.weekSeven = weekSeven;
    this.weekSix = weekSix;
    this.weekThree = weekThree;
    this.weekTwo = weekTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideWorkoutDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWorkoutDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it while attaching stays manual. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_guide_workout_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWorkoutDaysBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be named in the error.
    int id;
    // Every step sets id before its lookup and breaks out on null, so only a full pass reaches the
    // return.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ll_check_bottom;
      LinearLayout llCheckBottom = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBottom == null) {
        break missingId;
      }

      id = R.id.ll_check_top;
      LinearLayout llCheckTop = ViewBindings.findChildViewById(rootView, id);
      if (llCheckTop == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_calendar_top;
      Space spaceCalendarTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceCalendarTop == null) {
        break missingId;
      }

      id = R.id.space_check_center;
      Space spaceCheckCenter = ViewBindings.findChildViewById(rootView, id);
      if (spaceCheckCenter == null) {
        break missingId;
      }

      id = R.id.space_each_week_bottom;
      Space spaceEachWeekBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceEachWeekBottom == null) {
        break missingId;
      }

      id = R.id.space_title_top;
      Space spaceTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because only the nested binding built from it is stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // An exception from the nested bind leaves this method at once, before tv_each_week_tip and
      // the later ids are checked.
      GuideToolbarBinding binding_toolbar = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_each_week_tip;
      AppCompatTextView tvEachWeekTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEachWeekTip == null) {
        break missingId;
      }

      id = R.id.tv_times;
      AppCompatTextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.tv_times_tip;
      AppCompatTextView tvTimesTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Week lookups run five, four, one, seven, six, three, two. If week_one and week_two are
      // both missing, the error names week_one.
      id = R.id.week_five;
      CheckBox weekFive = ViewBindings.findChildViewById(rootView, id);
      if (weekFive == null) {
        break missingId;
      }

      id = R.id.week_four;
      CheckBox weekFour = ViewBindings.findChildViewById(rootView, id);
      if (weekFour == null) {
        break missingId;
      }

      id = R.id.week_one;
      CheckBox weekOne = ViewBindings.findChildViewById(rootView, id);
      if (weekOne == null) {
        break missingId;
      }

      id = R.id.week_seven;
      CheckBox weekSeven = ViewBindings.findChildViewById(rootView, id);
      if (weekSeven == null) {
        break missingId;
      }

      id = R.id.week_six;
      CheckBox weekSix = ViewBindings.findChildViewById(rootView, id);
      if (weekSix == null) {
        break missingId;
      }

      id = R.id.week_three;
      CheckBox weekThree = ViewBindings.findChildViewById(rootView, id);
      if (weekThree == null) {
        break missingId;
      }

      id = R.id.week_two;
      CheckBox weekTwo = ViewBindings.findChildViewById(rootView, id);
      if (weekTwo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GuideWorkoutDaysBinding((ConstraintLayout) rootView, btnNext, ivCalendar,
          llCheckBottom, llCheckTop, spaceBottom, spaceCalendarTop, spaceCheckCenter,
          spaceEachWeekBottom, spaceTitleTop, binding_toolbar, tvEachWeekTip, tvTimes, tvTimesTip,
          tvTitle, weekFive, weekFour, weekOne, weekSeven, weekSix, weekThree, weekTwo);
    }
    // Reached only by a break. getResourceName turns the stored id into its full package:id/entry
    // name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
