/*
 * Binds an already inflated layout with a still-considering label. There is no inflate method, so
 * callers pass a view they created themselves to bind. bind takes the root as the container, finds
 * two required children, and throws a NullPointerException naming the first id it cannot find.
 */
package guide.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class StillConsideringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvStillConsidering;

  @NonNull
  public final View viewStillConsidering;

  private StillConsideringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView tvStillConsidering,
      @NonNull View viewStillConsidering) {
    this.rootView = rootView;
    this.container = container;
    this.tvStillConsidering = tvStillConsidering;
    this.viewStillConsidering = viewStillConsidering;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StillConsideringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so container and rootView
      // refer to the same object. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_still_considering;
      AppCompatTextView tvStillConsidering = ViewBindings.findChildViewById(rootView, id);
      if (tvStillConsidering == null) {
        break missingId;
      }

      id = R.id.view_still_considering;
      View viewStillConsidering = ViewBindings.findChildViewById(rootView, id);
      if (viewStillConsidering == null) {
        break missingId;
      }

      return new StillConsideringBinding((ConstraintLayout) rootView, container,
          tvStillConsidering, viewStillConsidering);
    }
    // Reached only by a break. id then holds whichever of the two ids was missing, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
