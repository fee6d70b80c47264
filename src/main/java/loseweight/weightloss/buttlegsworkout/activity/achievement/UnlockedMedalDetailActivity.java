/*
 * Detail screen for a medal already earned, opened from the medal list with only a medal id.
 * Launcher.start puts the id into an Intent extra, and initLogic reads it and fetches the record,
 * title and description through MedalUtils. initLogic then wires back, OK and share, sizes the
 * medal icon to the screen's width-to-height ratio and places the share icon by layout direction.
 * The binding comes from createBinding through the base activity, and initLogic quits early if it
 * is null.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import android.content.Context;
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
import guide.binding.UnlockedMedalDetailBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.medal.MedalUtils;
import screen.ScreenUtils;
import app.calendar2.ViewUtils;

public final class UnlockedMedalDetailActivity extends BaseBindingActivity<BaseViewModel, UnlockedMedalDetailBinding> {

    public static final String EXTRA_MEDAL_ID = StringDecoder.decode("", "");

    public static final Launcher launcher = new Launcher();

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlocked_medal_detail;
    }

    @Override
    public void initLogic() {

        WindowStatusBarUtil.setTransparentStatusBar(this, false);

        // An absent extra yields id 0, which is then passed to every MedalUtils lookup below.
        int medalId = getIntent().getIntExtra(EXTRA_MEDAL_ID, 0);
        MedalUtils medalUtils = MedalUtils.INSTANCE;
        MedalRecord record = medalUtils.findMedalById(medalId);


        UnlockedMedalDetailBinding binding = getBinding();
        // Nothing below runs without a binding, so the screen would stay blank and have no
        // handlers.
        if (binding == null) return;

        int statusBarHeight = WindowStatusBarUtil.getStatusBarHeight(this);

        View toolbarLayout = binding.getRoot().findViewById(R.id.toolbar_layout);
        // The toolbar gets top padding equal to the status bar height, because the transparent
        // status bar lets content draw under it.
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
                // Share opens ShareMedalActivity for the same medal id, and this screen is not
                // finished, so it stays underneath.
                ShareMedalActivity.Companion.start(UnlockedMedalDetailActivity.this, medalId);
            }
        });


        // 使用 MedalUtils 的统一方法设置图标、标题、描述、完成时间
        binding.ivMedal.setImageResource(medalUtils.drawableId(medalUtils.getMedalTypeById(medalId),true));
        binding.tvName.setText(medalUtils.getMedalTitle(this, medalId));
        binding.tvDesc.setText(medalUtils.getMedalDescription(this, medalId));
        // With no stored record, the date shown is formatDate(0) in debug builds and the current
        // time otherwise.
        long timestamp = (record != null) ? record.getTime() : (BuildFlags.isDebug() ? 0L : System.currentTimeMillis());
        binding.tvGetTime.setText(medalUtils.formatDate(timestamp));


        //宽高比较大时，奖牌图标缩小
        double ratio = (double) getResources().getDisplayMetrics().widthPixels / (double)getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams originalParams = binding.ivMedal.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = originalParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) originalParams : null;

        // Each threshold overwrites the size from the one before, so the largest threshold met
        // decides the icon size. The spacing changes and the one-line title come only from this
        // first branch. For example, 1440x1800 gives 0.8, passes all three checks and ends at
        // cm_dp_120, while 1080x2400 gives 0.45 and keeps the layout's own sizes.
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
        }
        if (ratio >= 0.8) {
            if (layoutParams != null) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.cm_dp_120);
            }
            if (layoutParams != null) {
                layoutParams.height = (int) getResources().getDimension(R.dimen.cm_dp_120);
            }
        }
        // Needed because editing the params object in place does not re-measure the view on its
        // own.
        binding.ivMedal.requestLayout();

        boolean isRtl = AppContext.isRtl(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.vector_ic_share);
        if (drawable != null) {
            // setCompoundDrawables draws at the drawable's own bounds, so they are set here first.
            // A null drawable leaves the button without an icon.
            drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.cm_dp_19), (int) getResources().getDimension(R.dimen.cm_dp_16));
        }
        AppCompatTextView appCompatTextView = binding.btnShare;
        // The icon goes on the start side, which is the right for right-to-left layouts and the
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
    public UnlockedMedalDetailBinding createBinding() {
        return UnlockedMedalDetailBinding.inflate(getLayoutInflater());
    }

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * No transition is overridden here, so the default activity animation plays.
         */
        public void start(Context context, int medalId) {
            Intent intent = new Intent(context, UnlockedMedalDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), medalId);
            context.startActivity(intent);
        }
    }
}
