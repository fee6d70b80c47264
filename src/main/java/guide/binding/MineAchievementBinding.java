/*
 * Gives typed fields for the item_mine_achievement layout: a heading text, an arrow image, and
 * three numbered sets of image, text and view. The inflate methods inflate the layout and pass its
 * root to bind. bind resolves each of the eleven children by id in a fixed order and passes them
 * to the private constructor. If any child is absent, bind throws with that child's resource name,
 * so a built instance never holds a null field.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;

/**
 * This class holds every view used by item_mine_achievement layout. Instances are created via
 * {@link #inflate} and access view references through public fields.
 */
public final class MineAchievementBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of three parallel groups. achievementImage1, achievementText1 and achievementView1 come
   * from the ids ending in _1, and the groups for 2 and 3 follow the same pattern.
   */
  @NonNull
  public final AppCompatImageView achievementImage1;

  @NonNull
  public final AppCompatImageView achievementImage2;

  @NonNull
  public final AppCompatImageView achievementImage3;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatTextView achievementText;

  @NonNull
  public final AppCompatTextView achievementText1;

  @NonNull
  public final AppCompatTextView achievementText2;

  @NonNull
  public final AppCompatTextView achievementText3;

  /**
   * Typed only as View, so any view class under the id v_achievement_1 satisfies the lookup.
   */
  @NonNull
  public final View achievementView1;

  @NonNull
  public final View achievementView2;

  @NonNull
  public final View achievementView3;

  private MineAchievementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView achievementImage1, @NonNull AppCompatImageView achievementImage2,
      @NonNull AppCompatImageView achievementImage3, @NonNull AppCompatImageView arrowImage,
      @NonNull AppCompatTextView achievementText, @NonNull AppCompatTextView achievementText1,
      @NonNull AppCompatTextView achievementText2, @NonNull AppCompatTextView achievementText3,
      @NonNull View achievementView1, @NonNull View achievementView2,
      @NonNull View achievementView3) {
    this.rootView = rootView;
    this.achievementImage1 = achievementImage1;
    this.achievementImage2 = achievementImage2;
    this.achievementImage3 = achievementImage3;
    this.arrowImage = arrowImage;
    this.achievementText = achievementText;
    this.achievementText1 = achievementText1;
    this.achievementText2 = achievementText2;
    this.achievementText3 = achievementText3;
    this.achievementView1 = achievementView1;
    this.achievementView2 = achievementView2;
    this.achievementView3 = achievementView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, returning a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent, if given, only determines layout params,
    // and addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAchievementBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and ends in the exception below.
    int id;
    // id records the lookup under way, and a null result breaks with it unchanged. For example, if
    // all three images are found but iv_arrow is not, the exception names iv_arrow.
    missingId: {
      id = R.id.iv_achievement_1;
      AppCompatImageView achievementImage1 = ViewBindings.findChildViewById(rootView, id);
      if (achievementImage1 == null) {
        break missingId;
      }

      id = R.id.iv_achievement_2;
      AppCompatImageView achievementImage2 = ViewBindings.findChildViewById(rootView, id);
      if (achievementImage2 == null) {
        break missingId;
      }

      id = R.id.iv_achievement_3;
      AppCompatImageView achievementImage3 = ViewBindings.findChildViewById(rootView, id);
      if (achievementImage3 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // Heading text under tv_achievement. It is looked up before the three numbered texts, so its
      // absence is reported first.
      id = R.id.tv_achievement;
      AppCompatTextView achievementText = ViewBindings.findChildViewById(rootView, id);
      if (achievementText == null) {
        break missingId;
      }

      id = R.id.tv_achievement_1;
      AppCompatTextView achievementText1 = ViewBindings.findChildViewById(rootView, id);
      if (achievementText1 == null) {
        break missingId;
      }

      id = R.id.tv_achievement_2;
      AppCompatTextView achievementText2 = ViewBindings.findChildViewById(rootView, id);
      if (achievementText2 == null) {
        break missingId;
      }

      id = R.id.tv_achievement_3;
      AppCompatTextView achievementText3 = ViewBindings.findChildViewById(rootView, id);
      if (achievementText3 == null) {
        break missingId;
      }

      id = R.id.v_achievement_1;
      View achievementView1 = ViewBindings.findChildViewById(rootView, id);
      if (achievementView1 == null) {
        break missingId;
      }

      id = R.id.v_achievement_2;
      View achievementView2 = ViewBindings.findChildViewById(rootView, id);
      if (achievementView2 == null) {
        break missingId;
      }

      id = R.id.v_achievement_3;
      View achievementView3 = ViewBindings.findChildViewById(rootView, id);
      if (achievementView3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return views. The root cast throws
      // ClassCastException if it is not a ConstraintLayout.
      return new MineAchievementBinding((ConstraintLayout) rootView, achievementImage1,
          achievementImage2, achievementImage3, arrowImage, achievementText, achievementText1,
          achievementText2, achievementText3, achievementView1, achievementView2, achievementView3);
    }
    // Maps the id of the failed lookup back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
