/*
 * Shows a shareable workout card built from a WorkoutCard passed in through the launching intent,
 * lets the user swap the card's cover for a picked photo, and hands the card view to ShareHelper
 * for sharing. launch nests the card in a Bundle, and initLogic calls loadCard to read it back.
 * loadCard then decodes any previously saved photo from the share directory on a background thread
 * and calls setMode(2) on the UI thread. setMode loads or refreshes the card, and bindCardViews
 * fills the text views and calls updatePreview, which switches the cover between the card's own
 * drawable and shareBitmap. On exit, finishPage first runs saveImageAsync to store or delete the
 * photo file, then finishes with a slide animation.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import analytics.EventLogger;
import app.capture.BitmapUtils;
import app.capture.PhotoPicker;
import app.calendar2.DrawableUtils;
import app.layout.ViewModeController;
import app.ui.base.BaseActivity;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.ActionKeys;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import screen.ScreenUtils;
import guard.first.SignatureGuardFirst;
import share.ShareHelper;
import startup.StartupInit;
import strings.StringDecoder;
import workout.WorkoutCard;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener,
        ViewModeController {

    /**
     * File name used by deleteShareFile inside the share directory.
     */
    public static final String SHARE_FILE_NAME = StringDecoder.decode("", "");

    public static final String FACEBOOK_TARGET = StringDecoder.decode("", "");
    public static final String TWITTER_TARGET = StringDecoder.decode("", "");
    public static final String INSTAGRAM_TARGET = StringDecoder.decode("", "");
    public static final String MORE_TARGET = StringDecoder.decode("", "");
    private static final String EXTRA_WORKOUT = StringDecoder.decode("", "");
    private static final String EXTRA_BUNDLE = StringDecoder.decode("", "");
    private WorkoutCard workoutCard;
    private ConstraintLayout parentContent;

    private ShareHelper shareHelper;
    private Bitmap shareBitmap;

    private View usePhotoBgView;
    private View usePhotoTv;
    private View deleteTv;
    private View replaceTv;

    private ImageView coverImage;
    private TextView contentTv;
    private TextView exerciseNumTv;
    private TextView calNumTv;
    private TextView timeTv;
    private Group calGroup;
    private boolean fromSavedState;

    private int imageSize;

    CardView csShareImage;

    ImageView fbView;
    ImageView twitterView;
    ImageView insView;
    ImageView moreView;
    DisplayMetrics displayMetrics;
    private ImageView backView;

    /**
     * Passes save=true, so every exit goes through saveImageAsync before the activity closes.
     */
    private void exitPage() {
        finishPage(true);
    }

    private void finishPage(boolean save) {
        // saveImageAsync always returns true, so with save=true this returns at once; its worker
        // thread later calls finishPage(false), which skips this branch and really finishes, so
        // the page closes only after the file work is done.
        if (save && saveImageAsync()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left_true, R.anim.slide_out_right_true);
    }

    // force: show the picked photo whenever there is one; otherwise only when usePhoto is set
    private void updatePreview(boolean force, boolean usePhoto) {
        try {
            // Returns quietly when the card is not loaded yet or decorate has not set coverImage,
            // which lets onResume call this before the card exists.
            if (workoutCard == null || coverImage == null) {
                return;
            }
            // With force=true the photo is shown whenever one exists, whatever usePhoto says; with
            // force=false it is shown only if usePhoto is true and a photo exists, e.g. delete
            // passes (false, false) and gets the card cover back.
            boolean showBitmap = force ? shareBitmap != null : usePhoto && shareBitmap != null;
            if (showBitmap) {
                usePhotoBgView.setVisibility(View.INVISIBLE);
                usePhotoTv.setVisibility(View.INVISIBLE);
                deleteTv.setVisibility(View.VISIBLE);
                replaceTv.setVisibility(View.VISIBLE);
                coverImage.setImageBitmap(shareBitmap);
            } else {
                coverImage.setImageDrawable(workoutCard.getCover());
                usePhotoBgView.setVisibility(View.VISIBLE);
                usePhotoTv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.INVISIBLE);
                replaceTv.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context does nothing; otherwise the path is the share directory joined with
     * SHARE_FILE_NAME.
     */
    public static void deleteShareFile(Context context) {
        if (context == null) {
            return;
        }
        String shareDir = DrawableUtils.getShareDir(context, false);
        String shareFile = new File(shareDir, SHARE_FILE_NAME).getPath();
        DrawableUtils.deleteFile(shareFile);
    }

    /**
     * Runs the deletion on a new thread so file IO stays off the caller's thread; nothing reports
     * when it has finished.
     */
    public static void deleteShareFileAsync(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteShareFile(context);
            }
        }).start();
    }

    /**
     * Returns false when the bundle or the parcelable is missing; a missing bundle throws inside
     * the try, is printed, and leaves workoutCard null.
     */
    private boolean loadCard() {
        try {
            Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
            workoutCard = bundle.getParcelable(EXTRA_WORKOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (workoutCard == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The decode target is 90% of the screen width, square, e.g. 1080 px wide gives a
                // 972 x 972 request, the same size as imageSize.
                int size = (int) (ScreenUtils.getScreenWidth(ShareActivity.this) * 0.9);
                String dir = DrawableUtils.getShareDir(ShareActivity.this, false);
                File file = new File(dir, StringDecoder.decode("", ""));
                shareBitmap = BitmapUtils.decodeSampled(ShareActivity.this, size, size,
                        Uri.fromFile(file), Bitmap.Config.ARGB_8888);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Binding again after the decode lets the preview pick up the loaded
                        // photo, since the setMode(2) in initLogic may run before this thread
                        // finishes.
                        setMode(2);
                    }
                });
            }
        }.start();
        return true;
    }

    /**
     * Writes shareBitmap to the share directory when there is one, otherwise deletes the share
     * file, so a photo removed with the delete button is also gone from disk; then it posts
     * finishPage(false) back to the UI thread.
     */
    private boolean saveImageAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (shareBitmap != null) {
                    String dir = DrawableUtils.getShareDir(ShareActivity.this, false);
                    File file = new File(dir, StringDecoder.decode("", ""));
                    BitmapUtils.saveBitmap(shareBitmap, file);
                } else {
                    deleteShareFile(ShareActivity.this);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishPage(false);
                    }
                });
            }
        }).start();
        return true;
    }

    /**
     * Logs an event keyed by the card's dayId and level, then nests the card under EXTRA_WORKOUT
     * inside a Bundle stored as EXTRA_BUNDLE, the same nesting loadCard reads; the slide-in from
     * the right is the mirror of the exit animation in finishPage.
     */
    public static void launch(Activity activity, WorkoutCard workoutCard) {
        if (activity == null || workoutCard == null) {
            return;
        }
        EventLogger.logEvent(activity, StringDecoder.decode("", ""), ActionKeys.buildDefaultKey(workoutCard.dayId, workoutCard.level));
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_WORKOUT, workoutCard);
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
    }

    /**
     * Does nothing before initLogic has created shareHelper; the picked image comes back through
     * PhotoListener.onBitmapLoaded.
     */
    private void choosePhoto() {
        if (shareHelper == null) {
            return;
        }
        shareHelper.choosePhoto(imageSize, false, new PhotoListener());
    }

    /**
     * Only onBitmapLoaded has behaviour; the open, close and dismiss callbacks are empty.
     */
    private class PhotoListener implements PhotoPicker.PickerListener, PhotoPicker.BitmapCallback {

        @Override
        public void onOpen() {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, int reqCode) {
            // A null result keeps whatever photo was already set.
            if (bitmap == null) {
                return;
            }
            if (workoutCard != null) {
                EventLogger.logEvent(ShareActivity.this, StringDecoder.decode("", ""), ActionKeys.buildDefaultKey(workoutCard.dayId, workoutCard.level));
            }
            shareBitmap = bitmap;
            dismiss();
            // usePhoto is true here because bitmap was checked non-null, so the new photo replaces
            // the cover at once.
            updatePreview(false, shareBitmap != null);
        }

        @Override
        public void onClose() {

        }

        @Override
        public void dismiss() {

        }
    }

    private void bindCardViews(int mode) {
        contentTv.setText(workoutCard.getName());
        timeTv.setText(workoutCard.getDurationText());
        exerciseNumTv.setText(workoutCard.getSubtitle());
        // An empty or missing calories value hides the whole calories group rather than showing a
        // blank number.
        if (TextUtils.isEmpty(workoutCard.getCalories())) {
            calGroup.setVisibility(View.GONE);
        } else {
            calGroup.setVisibility(View.VISIBLE);
            calNumTv.setText(workoutCard.getCalories());
        }
        // Both calls of setMode in this file pass 2, so on these paths a loaded photo is always
        // shown.
        updatePreview(mode == 2, shareBitmap != null);
    }

    @Override
    public void initViews() {
        // Only views outside the share card are looked up here; the card's inner views are found
        // in decorate.
        csShareImage = findViewById(R.id.cs_share_image);
        parentContent = findViewById(R.id.parent_content_cl);
        fbView = findViewById(R.id.iv_fb);
        twitterView = findViewById(R.id.iv_twitter);
        insView = findViewById(R.id.iv_ins);
        moreView = findViewById(R.id.iv_more);
        backView = findViewById(R.id.back_iv);
        usePhotoBgView = findViewById(R.id.use_my_photo_bg_view);
        usePhotoTv = findViewById(R.id.use_my_photo_tv);
        deleteTv = findViewById(R.id.delete_tv);
        replaceTv = findViewById(R.id.replace_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_report;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        WindowStatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.colorPrimary), true);
        // Photo requests use 90% of the screen width, matching the size loadCard decodes to.
        imageSize = (int) (ScreenUtils.getScreenWidth(this) * 0.9);
        if (!loadCard()) {
            // With no card, shareBitmap is still null, so the exit path deletes the share file and
            // then finishes.
            exitPage();
            return;
        }
        // Posting defers the check until after layout so both heights are measured; the card is
        // capped at 60% of the parent, e.g. a 1500 px parent allows 900 px, so a 1000 px card is
        // cut to 900.
        csShareImage.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float maxH = parentContent.getHeight() * 0.6f;
                    if (csShareImage.getHeight() > maxH) {
                        ViewGroup.LayoutParams params = csShareImage.getLayoutParams();
                        params.height = (int) maxH;
                        csShareImage.setLayoutParams(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Passes this as the ViewModeController, which supplies decorate, setMode and getMode.
        shareHelper = new ShareHelper(this, csShareImage, this);
        displayMetrics = getResources().getDisplayMetrics();
        setMode(2);
        fbView.setOnClickListener(this);
        twitterView.setOnClickListener(this);
        insView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        backView.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        replaceTv.setOnClickListener(this);
        usePhotoBgView.setOnClickListener(this);
    }

    @Override
    public void initState() {

    }

    @Override
    public View decorate(View root) {
        // Finds the share card inside root, fills the fields that setMode and updatePreview depend
        // on, and returns the card view.
        View cs = root.findViewById(R.id.cs_share_image);
        coverImage = cs.findViewById(R.id.cover_image);
        contentTv = cs.findViewById(R.id.content_tv);
        exerciseNumTv = cs.findViewById(R.id.exercise_num_tv);
        calNumTv = cs.findViewById(R.id.cal_num_tv);
        timeTv = cs.findViewById(R.id.time_iv);
        calGroup = cs.findViewById(R.id.cal_group);
        return cs;
    }

    @Override
    public void setMode(final int mode) {
        // Until decorate and loadCard have filled these fields, the call returns without binding
        // anything.
        if (contentTv == null || exerciseNumTv == null
                || calNumTv == null || timeTv == null || calGroup == null
                || workoutCard == null) {
            return;
        }

        // An unloaded card is loaded asynchronously and bound from the callback; a loaded one is
        // refreshed and bound right away.
        if (!workoutCard.isLoaded()) {
            workoutCard.load(this, new WorkoutCard.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    bindCardViews(mode);
                }
            });
        } else {
            workoutCard.refresh(this);
            bindCardViews(mode);
        }
    }

    @Override
    public int getMode() {
        // Returns a layout resource id, not the mode number that setMode takes.
        return R.layout.common_share_rectangle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper == null) {
            return;
        }

        // After the activity was recreated from saved state, the result goes through the static
        // handleResult with a fresh PhotoListener instead of the new helper instance; failures
        // there are dropped.
        if (fromSavedState) {
            try {
                ShareHelper.handleResult(this, requestCode, resultCode, data, new PhotoPicker.PickerRequest(imageSize, imageSize, new PhotoListener()));
            } catch (Exception e) {
            }
        } else {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        // The flag is cleared after the first result, so later results go to
        // shareHelper.onActivityResult.
        fromSavedState = false;
    }

    @Override
    public void onClick(View v) {
        // The share text formats one string resource with another; the 'more' case reuses the
        // second resource when building its target.
        String text = String.format(getString(2131821147), getString(2131820599));
        switch (v.getId()) {
            // Each share case logs an event keyed by dayId and level plus a suffix, then calls
            // share with a code and target: 0 here, 2 for TWITTER_TARGET, 1 for INSTAGRAM_TARGET
            // and 3 for the 'more' target.
            case R.id.iv_fb:
                if (workoutCard != null) {
                    EventLogger.logEvent(this,
                            StringDecoder.decode("", ""),
                            ActionKeys.buildDefaultKey(workoutCard.dayId, workoutCard.level) + StringDecoder.decode("", ""));
                }
                if (shareHelper != null) {
                    shareHelper.share(0, text, FACEBOOK_TARGET);
                }
                break;
            case R.id.iv_twitter:
                if (workoutCard != null) {
                    EventLogger.logEvent(this,
                            StringDecoder.decode("", ""),
                            ActionKeys.buildDefaultKey(workoutCard.dayId, workoutCard.level) + StringDecoder.decode("", ""));
                }
                if (shareHelper != null) {
                    shareHelper.share(2, text, TWITTER_TARGET);
                }
                break;
            case R.id.iv_ins:
                if (workoutCard != null) {
                    EventLogger.logEvent(this,
                            StringDecoder.decode("", ""),
                            ActionKeys.buildDefaultKey(workoutCard.dayId, workoutCard.level) + StringDecoder.decode("", ""));
                }
                if (shareHelper != null) {
                    shareHelper.share(1, text, INSTAGRAM_TARGET);
                }
                break;
            case R.id.iv_more:
                if (workoutCard != null) {
                    EventLogger.logEvent(this,
                            StringDecoder.decode("", ""),
                            ActionKeys.buildDefaultKey(workoutCard.dayId, workoutCard.level)
                                    + StringDecoder.decode("", ""));
                }
                if (shareHelper != null) {
                    shareHelper.share(
                            3,
                            text,
                            getString(
                                    2131821146,
                                    getString(2131820599), MORE_TARGET
                            )
                    );
                }
                break;
            case R.id.back_iv:
                exitPage();
                break;
            case R.id.delete_tv:
                // Clears only the in-memory photo; the file on disk is deleted by saveImageAsync
                // on exit because shareBitmap is then null.
                shareBitmap = null;
                updatePreview(false, false);
                break;
            case R.id.replace_tv:
                choosePhoto();
                break;
            case R.id.use_my_photo_bg_view:
                // An existing photo is just shown again; only when there is none is the picker
                // opened.
                if (shareBitmap != null) {
                    updatePreview(false, true);
                    break;
                }
                choosePhoto();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before super.onCreate so a result arriving after recreation is routed to the
            // static handler in onActivityResult.
            fromSavedState = true;
        }
        super.onCreate(savedInstanceState);
        StartupInit.init(this);
        SignatureGuardFirst.verify(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            // Lets the helper free what it holds when the activity is destroyed.
            shareHelper.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitPage so the photo is saved or deleted first; returning true stops
        // the default back handling from finishing early.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (shareHelper != null) {
            // Forwards permission results, which the helper may need for its photo or share
            // requests.
            shareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cover on return, e.g. after the picker, showing the photo if one is set.
        updatePreview(false, shareBitmap != null);
    }
}
