/*
 * Wraps one item_medal_list_child view in an object with typed fields for its medal image,
 * description text and time text. Inflation goes through the three-argument inflate, which hands
 * the root to bind. bind finds the three children by id in order and throws, naming the resource,
 * at the first one that is absent.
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
 * This class holds every view used by item_medal_list_child layout. Instances are created via
 * {@link #inflate} and access view references through public fields.
 */
public final class MedalListChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Image view found under the id iv_medal. The other two fields come from tv_desc and
   * tv_get_time.
   */
  @NonNull
  public final AppCompatImageView medalImage;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView getTimeText;

  private MedalListChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView medalImage, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView getTimeText) {
    this.rootView = rootView;
    this.medalImage = medalImage;
    this.descText = descText;
    this.getTimeText = getTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching the root. parent only supplies layout
    // params here, and attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_medal_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalListChildBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and ends in the exception below.
    int id;
    // id is updated before every lookup, so after a break it still holds the id that was not
    // found. For example, a layout lacking tv_desc yields an exception naming tv_desc.
    missingId: {
      id = R.id.iv_medal;
      AppCompatImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_get_time;
      AppCompatTextView getTimeText = ViewBindings.findChildViewById(rootView, id);
      if (getTimeText == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MedalListChildBinding((ConstraintLayout) rootView, medalImage, descText, getTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
