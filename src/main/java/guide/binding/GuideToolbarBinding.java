/*
 * Maps a layout whose top view is an androidx Toolbar to typed fields for an image view, a
 * progress container, a progress bar and two text views. It has only bind; GuideBodyShapeBinding,
 * GuideCelebrateReachBinding and GuideHeightBinding find their toolbar child and pass it here.
 * bind looks up five child ids, reuses the root itself as the toolbar field, and throws
 * NullPointerException naming the first missing id.
 */
package guide.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

/**
 * Has no inflate methods; it is built only from a view that already exists.
 */
public final class GuideToolbarBinding implements ViewBinding {
  /**
   * The same object as the public toolbar field; both are set from the argument to bind.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbGuideToolbar;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() return one
   * instance.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  @NonNull
  public final TextView tvToolbarRightTitle;

  private GuideToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView btnBack,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar pbGuideToolbar,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvGuideTitle,
      @NonNull TextView tvToolbarRightTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llProgress = llProgress;
    this.pbGuideToolbar = pbGuideToolbar;
    this.toolbar = toolbar;
    this.tvGuideTitle = tvGuideTitle;
    this.tvToolbarRightTitle = tvToolbarRightTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * An exception thrown here propagates out of the calling screen's bind before that screen's
   * remaining ids are checked.
   */
  @NonNull
  public static GuideToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_guide_toolbar;
      ProgressBar pbGuideToolbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbGuideToolbar == null) {
        break missingId;
      }

      // The root view itself is the toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      // The root is cast to Toolbar before this lookup, so a non-Toolbar root whose tv_guide_title
      // is also missing fails with ClassCastException, not NullPointerException.
      id = R.id.tv_guide_title;
      AppCompatTextView tvGuideTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_right_title;
      TextView tvToolbarRightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups and the root cast succeed.
      return new GuideToolbarBinding((Toolbar) rootView, btnBack, llProgress, pbGuideToolbar,
          toolbar, tvGuideTitle, tvToolbarRightTitle);
    }
    // Reached only via break; id is the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that id's full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
