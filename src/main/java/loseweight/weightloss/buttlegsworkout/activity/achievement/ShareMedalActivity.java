/*
 * Shows one unlocked medal as a card and lets the user share it as an image. Companion.start opens
 * the screen with a medal id as an int extra. initLogic reads that id, fills the card from
 * MedalUtils and wires the close and share buttons. Pressing share goes through triggerShare to
 * the private share method. share renders the card view into a double-size bitmap, writes it as a
 * JPEG file and hands the file path to ShareHelper, while the isSharing flag blocks overlapping
 * runs.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import guide.binding.ActivityShareMedalBinding;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.ToastUtils;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import app.config.AppConfig;
import buildinfo.BuildFlags;
import locale.AppContext;
import app.medal.MedalUtils;
import model.MedalRecord;
import app.capture.ShareHelper;
import strings.StringDecoder;
import app.capture.FileUtils;
import app.calendar2.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShareMedalActivity extends BaseBindingActivity<BaseViewModel, ActivityShareMedalBinding> {

    /**
     * Intent extra key that initLogic uses to read the medal id, with 0 as the fallback.
     */
    public static final String EXTRA_MEDAL_ID = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);

    /**
     * Set while share runs and cleared on both its success and failure paths, so a second tap
     * during a share returns at once.
     */
    private boolean isSharing;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Packs medalId into the intent as an int extra and starts the activity from the given
         * context.
         */
        public final void start(Context context, int medalId) {
            Intent intent = new Intent(context, ShareMedalActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), medalId);
            context.startActivity(intent);
        }
    }

    /**
     * Static bridge that lets the anonymous click listener in initLogic call the private share
     * method.
     */
    public static final void triggerShare(ShareMedalActivity shareMedalActivity) {
        shareMedalActivity.share();
    }

    /**
     * Shows a toast from a string resource before any rendering, then captures, saves and shares
     * within this single call.
     */
    private void share() {
        if (this.isSharing) {
            return;
        }
        this.isSharing = true;
        AppConfig.initPrefixedKeys(this);
        ToastUtils.ToastUtilsCompanion companion = ToastUtils.companion;
        String string = getString(2131821119);
        ToastUtils.ToastUtilsCompanion.showToastDefault(companion, this, string, 0, 4, null);
        ActivityShareMedalBinding binding = getBinding();
        View medalInfo;
        // Render the medal card at twice its on-screen size
        Bitmap createBitmap = Bitmap.createBitmap(((binding == null || (medalInfo = binding.clMedalInfo) == null) ? 0 : medalInfo.getWidth()) * 2, ((binding == null || (medalInfo = binding.clMedalInfo) == null) ? 0 : medalInfo.getHeight()) * 2, Bitmap.Config.ARGB_8888);
        // A 300 by 400 pixel card gives a 600 by 800 bitmap, and the canvas scale of 2 makes the
        // card's normal drawing fill the whole bitmap.
        Canvas canvas = new Canvas(createBitmap);
        canvas.setBitmap(createBitmap);
        canvas.scale(2.0f, 2.0f);
        ActivityShareMedalBinding binding2 = getBinding();
        View medalInfoToDraw;
        if (binding2 != null && (medalInfoToDraw = binding2.clMedalInfo) != null) {
            // View.draw paints the card as it is currently laid out, so the capture reflects what
            // is on screen at the moment of the tap.
            medalInfoToDraw.draw(canvas);
        }
        try {
            // Any exception from the storage lookup through the share call lands in the catch
            // below instead of leaving the screen.
            String saveDir = FileUtils.getStoragePath(this, true);
            File file = new File(saveDir, StringDecoder.decode("", ""));
            // A file already at this path is deleted first, so the new JPEG replaces it.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 85 of 100; the stream is flushed and closed before the path is
            // shared, so the file is complete when handed on.
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // ShareHelper receives the absolute path and a title from a string resource; isSharing
            // is cleared afterwards so a later tap can share again.
            ShareHelper.shareFile(this, file.getAbsolutePath(), getString(2131821092), "", "");
            this.isSharing = false;
        } catch (Exception unused) {
            ToastUtils.ToastUtilsCompanion companion2 = ToastUtils.companion;
            String string2 = getString(R.string.share_failed);
            ToastUtils.ToastUtilsCompanion.showToastDefault(companion2, this, string2, 0, 4, null);
            this.isSharing = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_medal;
    }

    /**
     * Reads the medal id, falling back to 0 when the extra is missing, and fills the card; all
     * view setup is skipped when the binding is null.
     */
    @Override
    public void initLogic() {
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
        int medalId = getIntent().getIntExtra(EXTRA_MEDAL_ID, 0);
        MedalUtils medalUtils = MedalUtils.INSTANCE;
        // record can be null here; the date line below falls back when it is.
        MedalRecord record = medalUtils.findMedalById(medalId);
        ActivityShareMedalBinding binding = getBinding();
        if (binding != null) {
            // Adjust the spacers on narrow screens
            if (getResources().getDisplayMetrics().widthPixels <= 720) {
                // Only widths of 720 pixels or fewer take this branch: a 720-wide screen gets the
                // values set below, while a 1080-wide one keeps the layout's own. Each spacer's
                // params are changed only when they are ConstraintLayout params; otherwise that
                // spacer is skipped.
                ViewGroup.LayoutParams layoutParams = binding.space2.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams2 = null;
                if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams = null;
                }
                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) layoutParams;
                if (layoutParams3 != null) {
                    layoutParams3.F = 10.0f;
                }
                ViewGroup.LayoutParams layoutParams4 = binding.space3.getLayoutParams();
                if (!(layoutParams4 instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams4 = null;
                }
                ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) layoutParams4;
                if (layoutParams5 != null) {
                    layoutParams5.F = 20.0f;
                }
                ViewGroup.LayoutParams layoutParams6 = binding.space4.getLayoutParams();
                if (!(layoutParams6 instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams6 = null;
                }
                ConstraintLayout.LayoutParams layoutParams7 = (ConstraintLayout.LayoutParams) layoutParams6;
                if (layoutParams7 != null) {
                    layoutParams7.F = 20.0f;
                }
                ViewGroup.LayoutParams layoutParams8 = binding.spaceInner4.getLayoutParams();
                if (layoutParams8 instanceof ConstraintLayout.LayoutParams) {
                    layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams8;
                }
                ConstraintLayout.LayoutParams layoutParams9 = layoutParams2;
                if (layoutParams9 != null) {
                    layoutParams9.F = 10.0f;
                }
            }
            // Close finishes the activity; the Function1 wrapper forwards to onClick and returns
            // Unit, as the click helper expects.
            ViewUtils.setClickAction(binding.ivClose, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    onClick(view);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    ShareMedalActivity.this.finish();
                }
            });
            // The share button goes through triggerShare, where isSharing turns away repeated
            // taps.
            ViewUtils.setClickAction(binding.vShareBtnBg, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    onClick(view);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    ShareMedalActivity.triggerShare(ShareMedalActivity.this);
                }
            });
            // The drawable is picked from the medal's type looked up by id, with drawableId's flag
            // set to true, and the title is looked up from the id.
            binding.ivMedal.setImageResource(medalUtils.drawableId(medalUtils.getMedalTypeById(medalId), true));
            binding.tvDesc.setText(medalUtils.getMedalTitle(this, Integer.valueOf(medalId)));
            // Unlock date: the record's time when a record is found; otherwise a debug build shows
            // time 0 and any other build shows the current time.
            binding.tvUnlockTip.setText(medalUtils.formatDate(record != null ? record.getTime() : BuildFlags.isDebug() ? 0L : System.currentTimeMillis()));
            binding.tvWorkout.setText(getString(R.string.workout));
            // The gradient runs horizontally from x 0 to text size times character count, a rough
            // text width: a 40 pixel text size with 7 characters ends it at 280. CLAMP keeps the
            // end colours beyond that span.
            Shader linearGradient = new LinearGradient(0.0f, 0.0f, binding.tvWorkout.getPaint().getTextSize() * binding.tvWorkout.getText().length(), 0.0f, new int[]{Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))}, (float[]) null, Shader.TileMode.CLAMP);
            // Setting the shader on the text view's paint colours its text with the gradient
            // instead of a flat colour.
            binding.tvWorkout.getPaint().setShader(linearGradient);
            final boolean isRtl = AppContext.isRtl(this);
            final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.vector_ic_share);
            if (drawable != null) {
                // setCompoundDrawables uses each drawable's own bounds, so these sizes decide what
                // appears: cm_dp_19 by cm_dp_16 for the share icon and cm_dp_30 square for the
                // workout prefix.
                drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.cm_dp_19), (int) getResources().getDimension(R.dimen.cm_dp_16));
            }
            final Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.ic_medal_workout_prefix);
            if (drawable2 != null) {
                drawable2.setBounds(0, 0, (int) getResources().getDimension(R.dimen.cm_dp_30), (int) getResources().getDimension(R.dimen.cm_dp_30));
            }
            AppCompatTextView appCompatTextView = binding.btnShare;
            // In right-to-left layouts both icons go on the right side, and the early return skips
            // the left-side placement below.
            if (isRtl) {
                appCompatTextView.setCompoundDrawables(null, null, drawable, null);
                binding.tvWorkout.setCompoundDrawables(null, null, drawable2, null);
                return;
            }
            // Left-to-right layouts put the share icon and the workout prefix on the left of their
            // text.
            appCompatTextView.setCompoundDrawables(drawable, null, null, null);
            binding.tvWorkout.setCompoundDrawables(drawable2, null, null, null);
        }
    }

    @Override
    public void initState() {
    }

    @Override
    public ActivityShareMedalBinding createBinding() {
        ActivityShareMedalBinding inflateDetached = ActivityShareMedalBinding.inflate(getLayoutInflater());
        return inflateDetached;
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }
}
