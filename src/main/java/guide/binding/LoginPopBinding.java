/*
 * Wraps the login popup layout, which holds login, welcome, sign-in and logout sections together,
 * and exposes each of its views as a final field. inflate builds the hierarchy and hands it to
 * bind. bind looks up every required id in declaration order and builds the instance only when all
 * lookups succeed. The first missing id ends the scan and becomes part of a NullPointerException
 * message. Some fields use custom view classes, so the layout must supply those exact types under
 * the matching ids.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.views.CircleImageView;

import loseweight.weightloss.buttlegsworkout.views.NoSpaceTextView;

import strings.StringDecoder;

/**
 * Implements ViewBinding. getRoot returns the popup's outer ConstraintLayout, and all other
 * references are public final fields that bind fills in one pass.
 */
public final class LoginPopBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot. bind casts the root to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four ConstraintLayout fields are the section containers. They are looked up before any
   * view inside them, so a missing section is reported by its own id rather than by one of its
   * children.
   */
  @NonNull
  public final ConstraintLayout clLoginLayout;

  @NonNull
  public final ConstraintLayout clLoginWelcomeLayout;

  @NonNull
  public final ConstraintLayout clLoginWithGoogleLayout;

  @NonNull
  public final ConstraintLayout clLogoutLayout;

  /**
   * Typed as CircleImageView rather than ImageView. The generic lookup in bind casts to this
   * class, so a plain ImageView under this id fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivLoginAccountImage;

  @NonNull
  public final ImageView ivLoginPopClose;

  @NonNull
  public final CircleImageView ivLoginWelcomeAccountImage;

  @NonNull
  public final ImageView ivLoginWelcomeGoogleImgFoot;

  @NonNull
  public final CircleImageView ivLogoutAccountImage;

  @NonNull
  public final ImageView ivLogoutGoogleImgFoot;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLoginAccountName;

  @NonNull
  public final TextView tvLoginAccountTips;

  @NonNull
  public final TextView tvLoginTipNotSyncIos;

  /**
   * Typed as NoSpaceTextView. As with the other custom-typed fields, the layout must use that
   * class under this id or bind fails on the cast.
   */
  @NonNull
  public final NoSpaceTextView tvLoginWelcomeAccountName;

  @NonNull
  public final TextView tvLoginWelcomeAccountTips;

  @NonNull
  public final TextView tvLoginWelcomeDone;

  @NonNull
  public final NoSpaceTextView tvLoginWelcomeText;

  @NonNull
  public final TextView tvLoginWelcomeTipNotSyncIos;

  @NonNull
  public final TextView tvLoginWithGoogle;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvLogoutAccountEmail;

  @NonNull
  public final NoSpaceTextView tvLogoutAccountName;

  @NonNull
  public final TextView tvLogoutSync;

  @NonNull
  public final TextView tvLogoutTipNotSyncIos;

  /**
   * Private and called only from bind once every lookup has returned non-null. It stores each
   * reference as given and does no checks of its own.
   */
  private LoginPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoginLayout, @NonNull ConstraintLayout clLoginWelcomeLayout,
      @NonNull ConstraintLayout clLoginWithGoogleLayout,
      @NonNull ConstraintLayout clLogoutLayout, @NonNull CircleImageView ivLoginAccountImage,
      @NonNull ImageView ivLoginPopClose,
      @NonNull CircleImageView ivLoginWelcomeAccountImage,
      @NonNull ImageView ivLoginWelcomeGoogleImgFoot,
      @NonNull CircleImageView ivLogoutAccountImage,
      @NonNull ImageView ivLogoutGoogleImgFoot, @NonNull TextView tvDelete,
      @NonNull TextView tvLoginAccountName, @NonNull TextView tvLoginAccountTips,
      @NonNull TextView tvLoginTipNotSyncIos,
      @NonNull NoSpaceTextView tvLoginWelcomeAccountName,
      @NonNull TextView tvLoginWelcomeAccountTips, @NonNull TextView tvLoginWelcomeDone,
      @NonNull NoSpaceTextView tvLoginWelcomeText,
      @NonNull TextView tvLoginWelcomeTipNotSyncIos, @NonNull TextView tvLoginWithGoogle,
      @NonNull TextView tvLogout, @NonNull TextView tvLogoutAccountEmail,
      @NonNull NoSpaceTextView tvLogoutAccountName, @NonNull TextView tvLogoutSync,
      @NonNull TextView tvLogoutTipNotSyncIos) {
    this.rootView = rootView;
    this.clLoginLayout = clLoginLayout;
    this.clLoginWelcomeLayout = clLoginWelcomeLayout;
    this.clLoginWithGoogleLayout = clLoginWithGoogleLayout;
    this.clLogoutLayout = clLogoutLayout;
    this.ivLoginAccountImage = ivLoginAccountImage;
    this.ivLoginPopClose = ivLoginPopClose;
    this.ivLoginWelcomeAccountImage = ivLoginWelcomeAccountImage;
    this.ivLoginWelcomeGoogleImgFoot = ivLoginWelcomeGoogleImgFoot;
    this.ivLogoutAccountImage = ivLogoutAccountImage;
    this.ivLogoutGoogleImgFoot = ivLogoutGoogleImgFoot;
    this.tvDelete = tvDelete;
    this.tvLoginAccountName = tvLoginAccountName;
    this.tvLoginAccountTips = tvLoginAccountTips;
    this.tvLoginTipNotSyncIos = tvLoginTipNotSyncIos;
    this.tvLoginWelcomeAccountName = tvLoginWelcomeAccountName;
    this.tvLoginWelcomeAccountTips = tvLoginWelcomeAccountTips;
    this.tvLoginWelcomeDone = tvLoginWelcomeDone;
    this.tvLoginWelcomeText = tvLoginWelcomeText;
    this.tvLoginWelcomeTipNotSyncIos = tvLoginWelcomeTipNotSyncIos;
    this.tvLoginWithGoogle = tvLoginWithGoogle;
    this.tvLogout = tvLogout;
    this.tvLogoutAccountEmail = tvLogoutAccountEmail;
    this.tvLogoutAccountName = tvLogoutAccountName;
    this.tvLogoutSync = tvLogoutSync;
    this.tvLogoutTipNotSyncIos = tvLogoutTipNotSyncIos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call. It is the view to add to a window or dialog.
    return rootView;
  }

  @NonNull
  public static LoginPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root instead of parent.
    // parent, if given, only supplies layout params until the manual attach below.
    View root = inflater.inflate(R.layout.layout_login_pop, parent, false);
    // With attachToParent set, parent must be non-null because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPopBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks to the error path after the block, and the constructor
    // is reached only when all of them succeed.
    missingId: {
      // id is updated before each lookup, so after a break it still names the view that was not
      // found.
      id = R.id.cl_login_layout;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // wrong view class raises ClassCastException here instead of returning null.
      ConstraintLayout clLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLoginLayout == null) {
        break missingId;
      }

      id = R.id.cl_login_welcome_layout;
      ConstraintLayout clLoginWelcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWelcomeLayout == null) {
        break missingId;
      }

      id = R.id.cl_login_with_google_layout;
      ConstraintLayout clLoginWithGoogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWithGoogleLayout == null) {
        break missingId;
      }

      id = R.id.cl_logout_layout;
      ConstraintLayout clLogoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLogoutLayout == null) {
        break missingId;
      }

      id = R.id.iv_login_account_image;
      // The custom view types are checked only by this cast. A null still means the id is absent,
      // while a different class means the id exists with the wrong type.
      CircleImageView ivLoginAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginAccountImage == null) {
        break missingId;
      }

      id = R.id.iv_login_pop_close;
      ImageView ivLoginPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPopClose == null) {
        break missingId;
      }

      id = R.id.iv_login_welcome_account_image;
      CircleImageView ivLoginWelcomeAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWelcomeAccountImage == null) {
        break missingId;
      }

      id = R.id.iv_login_welcome_google_img_foot;
      ImageView ivLoginWelcomeGoogleImgFoot = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWelcomeGoogleImgFoot == null) {
        break missingId;
      }

      id = R.id.iv_logout_account_image;
      CircleImageView ivLogoutAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoutAccountImage == null) {
        break missingId;
      }

      id = R.id.iv_logout_google_img_foot;
      ImageView ivLogoutGoogleImgFoot = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoutGoogleImgFoot == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_login_account_name;
      TextView tvLoginAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountName == null) {
        break missingId;
      }

      id = R.id.tv_login_account_tips;
      TextView tvLoginAccountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountTips == null) {
        break missingId;
      }

      id = R.id.tv_login_tip_not_sync_ios;
      TextView tvLoginTipNotSyncIos = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTipNotSyncIos == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_account_name;
      // The cast here is to NoSpaceTextView; a plain TextView with this id would fail.
      NoSpaceTextView tvLoginWelcomeAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeAccountName == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_account_tips;
      TextView tvLoginWelcomeAccountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeAccountTips == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_done;
      TextView tvLoginWelcomeDone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeDone == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_text;
      NoSpaceTextView tvLoginWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeText == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome_tip_not_sync_ios;
      TextView tvLoginWelcomeTipNotSyncIos = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcomeTipNotSyncIos == null) {
        break missingId;
      }

      id = R.id.tv_login_with_google;
      TextView tvLoginWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithGoogle == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_logout_account_email;
      TextView tvLogoutAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutAccountEmail == null) {
        break missingId;
      }

      id = R.id.tv_logout_account_name;
      NoSpaceTextView tvLogoutAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutAccountName == null) {
        break missingId;
      }

      id = R.id.tv_logout_sync;
      TextView tvLogoutSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutSync == null) {
        break missingId;
      }

      id = R.id.tv_logout_tip_not_sync_ios;
      TextView tvLogoutTipNotSyncIos = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutTipNotSyncIos == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. If it is not, a
      // ClassCastException follows even though every child was found.
      return new LoginPopBinding((ConstraintLayout) rootView, clLoginLayout,
          clLoginWelcomeLayout, clLoginWithGoogleLayout, clLogoutLayout, ivLoginAccountImage,
          ivLoginPopClose, ivLoginWelcomeAccountImage, ivLoginWelcomeGoogleImgFoot,
          ivLogoutAccountImage, ivLogoutGoogleImgFoot, tvDelete, tvLoginAccountName,
          tvLoginAccountTips, tvLoginTipNotSyncIos, tvLoginWelcomeAccountName,
          tvLoginWelcomeAccountTips, tvLoginWelcomeDone, tvLoginWelcomeText,
          tvLoginWelcomeTipNotSyncIos, tvLoginWithGoogle, tvLogout, tvLogoutAccountEmail,
          tvLogoutAccountName, tvLogoutSync, tvLogoutTipNotSyncIos);
    }
    // Reached only by a break. getResourceName gives the id's package:type/entry name. For
    // example, if tv_logout is absent, the message ends with that entry, and the five ids after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix concatenated with the missing view's resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
