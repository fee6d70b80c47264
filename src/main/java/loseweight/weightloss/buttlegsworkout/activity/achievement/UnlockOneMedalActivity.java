/*
 * Shows one newly unlocked medal full screen, with its icon, title, description and earned date,
 * plus back, OK and share actions. Launcher.start packs the medal id into an Intent extra.
 * initLogic reads that id back, looks up the record and texts through MedalUtils, wires the
 * buttons and shrinks the medal icon on wide screens. The base activity supplies the layout id,
 * the binding from createBinding and the view model class, and initLogic stops early if the
 * binding is null.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import locale.AppContext;
import buildinfo.BuildFlags;
import model.MedalRecord;
import guide.binding.UnlockOneMedalBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.medal.MedalUtils;
import screen.ScreenUtils;
import app.calendar2.ViewUtils;

public final class UnlockOneMedalActivity extends BaseBindingActivity<BaseViewModel, UnlockOneMedalBinding> {

    /**
     * Key of the medal id extra read in initLogic.
     */
    public static final String EXTRA_MEDAL_ID = StringDecoder.decode("", "");

    public static final Launcher launcher = new Launcher();

    @Override
    public int getLayoutId() {


        return R.layout.activity_unlock_one_medal;
    }

    @Override
    public void initLogic() {

        WindowStatusBarUtil.setTransparentStatusBar(this, false);

        // If the extra is missing, medal id 0 is used.
        int medalId = getIntent().getIntExtra((EXTRA_MEDAL_ID), 0);


        MedalUtils medalUtils = MedalUtils.INSTANCE;
        MedalRecord record = medalUtils.findMedalById(medalId);


        UnlockOneMedalBinding binding = getBinding();
        // Returning here leaves the screen with no content and no click handlers, although the
        // record lookup above has already run.
        if (binding == null) return;

        int statusBarHeight = WindowStatusBarUtil.getStatusBarHeight(this);
        View toolbarLayout = binding.getRoot().findViewById(R.id.toolbar_layout);

        // The transparent status bar lets content draw beneath it, so the toolbar is pushed down
        // by the status bar height to keep its buttons clear.
        ScreenUtils.setPadding(toolbarLayout, 0, statusBarHeight, 0, 0);

        ViewUtils.setClickAction(binding.btnBack, new Function1() {
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                finish();
            }
        });


        // Back and OK both just close this screen.
        ViewUtils.setClickAction(binding.btnOk,  new Function1() {
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                finish();
            }
        });


        ViewUtils.setClickAction(binding.vShareBtnBg, new Function1() {
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                ShareMedalActivity.Companion.start(UnlockOneMedalActivity.this, medalId);
            }
        });




        // The icon is always drawn in its achieved form, whether or not a record was found.
        binding.ivMedal.setImageResource(medalUtils.drawableId(medalUtils.getMedalTypeById(medalId),true));
        binding.tvName.setText(medalUtils.getMedalTitle(this, medalId));
        binding.tvDesc.setText(medalUtils.getMedalDescription(this, medalId));
        // With no stored record, debug builds show the date for timestamp 0 and other builds show
        // the current time.
        long timestamp = (record != null) ? record.getTime() : (BuildFlags.isDebug() ? 0L : System.currentTimeMillis());
        binding.tvGetTime.setText(medalUtils.formatDate(timestamp));

        // Shrink the medal icon when the width/height ratio of the screen is large
        double ratio = (double) getResources().getDisplayMetrics().widthPixels / (double)getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams originalParams = binding.ivMedal.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = originalParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) originalParams : null;

        // The thresholds stack, so each later one overwrites the icon size set by an earlier one,
        // while the spacing and single-line title from this first branch stay in effect. For
        // example, 1080x1920 gives 0.5625 and nothing changes. 1200x1600 gives 0.75, so the icon
        // goes to cm_dp_150 and then to cm_dp_130. A ratio of 0.8 or more ends at cm_dp_120.
        if (ratio >= 0.6) {
            if (layoutParams != null) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.cm_dp_150);
            }
            if (layoutParams != null) {
                layoutParams.height = (int) getResources().getDimension(R.dimen.cm_dp_150);
            }
            ViewGroup.LayoutParams marginParams = binding.space1.getLayoutParams();
            ConstraintLayout.LayoutParams spaceParams = marginParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) marginParams : null;
            if (spaceParams != null) {
                spaceParams.F = 1.0f;
            }
            Object spaceObject = binding.space5.getLayoutParams();
             ConstraintLayout.LayoutParams param2 = spaceObject instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) spaceObject : null;
            if (param2 != null) {

                param2.F = 20.0f;
            }
            binding.tvName.setMaxLines(1);
        }
        if (ratio >= 0.7) {
            if (layoutParams != null) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.cm_dp_130);
            }
            if (layoutParams != null) {
                layoutParams.height = (int) getResources().getDimension(R.dimen.cm_dp_130);
            }
            if (ratio >= 0.8) {
                if (layoutParams != null) {
                    layoutParams.width = (int) getResources().getDimension(R.dimen.cm_dp_120);
                }
                if (layoutParams != null) {
                    layoutParams.height = (int) getResources().getDimension(R.dimen.cm_dp_120);
                }
            }
        }
        // The layout params were changed in place, which does not start a new layout pass by
        // itself, so one is requested here.
        binding.ivMedal.requestLayout();

        boolean isRtl = AppContext.isRtl(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.vector_ic_share);
        if (drawable != null) {
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
            // first for the icon to have a size. If the drawable is null, the button simply gets
            // no icon.
            drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.cm_dp_19), (int) getResources().getDimension(R.dimen.cm_dp_16));
        }
        AppCompatTextView appCompatTextView = binding.btnShare;
        // The icon sits on the start side, which is the right in right-to-left locales and the
        // left otherwise.
        if (isRtl) {
            appCompatTextView.setCompoundDrawables(null, null, drawable, null);
        } else {
            appCompatTextView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void initState() {
        // nothing to init
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public UnlockOneMedalBinding createBinding() {
        return UnlockOneMedalBinding.inflate(getLayoutInflater());
    }

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * transparent only chooses the transition. When it is true, the new screen slides in from
         * the bottom while the current one stays still, and the call has to come right after
         * startActivity to apply to it.
         */
        public void start(Activity activity, int medalId, boolean transparent) {
            Intent intent = new Intent(activity, UnlockOneMedalActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), medalId);
            activity.startActivity(intent);
            if (transparent) {
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_anim);
            }
        }
    }
}
