/*
 * Shows a detail screen for one medal. Companion.start puts a medal id into an Intent extra and
 * launches the activity, and initLogic reads that id back. initLogic then asks MedalUtils for the
 * medal's image and title and shows them. The overrides give the base class its layout id, view
 * model class and inflated binding. The back button and the OK button both just finish the
 * activity.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;
import app.calendar2.ViewUtils;
import app.medal.MedalUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import guide.binding.ActivityLockMedalDetailBinding;

import screen.ScreenUtils;

import strings.StringDecoder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LockMedalDetailActivity extends BaseBindingActivity<BaseViewModel, ActivityLockMedalDetailBinding> {

    /**
     * Intent extra key that initLogic reads the medal id from.
     */
    public static final String KEY_MEDAL_ID = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_medal_detail;
    }

    @Override
    public void initState() {
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public ActivityLockMedalDetailBinding createBinding() {
        // Inflates the binding with this activity's layout inflater. checkNotNullExpressionValue
        // throws if inflate returned null, so a returned binding is never null.
        ActivityLockMedalDetailBinding inflate = ActivityLockMedalDetailBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return inflate;
    }

    @Override
    public void initLogic() {
        // Works together with the top padding below, which equals the status bar height and keeps
        // the toolbar below the transparent status bar; the false flag is passed through as is.
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
        // If the extra is missing this yields 0, and that 0 is passed unchanged to
        // getMedalTypeById and getMedalTitle.
        int medalId = getIntent().getIntExtra(KEY_MEDAL_ID, 0);
        ActivityLockMedalDetailBinding binding = getBinding();
        // getBinding may return null, and in that case no view is set up and no click action is
        // attached.
        if (binding != null) {
            int statusBarHeight = WindowStatusBarUtil.getStatusBarHeight(this);
            View toolbarLayout = binding.getRoot().findViewById(R.id.toolbar_layout);
            ScreenUtils.setPadding(toolbarLayout, 0, statusBarHeight, 0, 0);
            ViewUtils.setClickAction(binding.btnBack, new CloseButtonClickListener());
            ViewUtils.setClickAction(binding.btnOk, new CloseIconClickListener());
            MedalUtils medalUtils = MedalUtils.INSTANCE;
            // The id is first resolved to a medal type, and that type is then resolved to a
            // drawable for the image; the false flag is passed through as is.
            binding.ivMedal.setImageResource(medalUtils.drawableId(medalUtils.getMedalTypeById(medalId), false));
            // getMedalTitle takes a boxed Integer, so the int id is wrapped first.
            binding.tvDesc.setText(medalUtils.getMedalTitle(this, Integer.valueOf(medalId)));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null context makes checkNotNullParameter throw before any Intent is built. Otherwise
         * medalId goes in as an int extra and the activity is started from the given context.
         */
        public final void start(Context context, int medalId) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            Intent intent = new Intent(context, LockMedalDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), medalId);
            context.startActivity(intent);
        }
    }

    /**
     * Kotlin Function1 lambda handed to ViewUtils.setClickAction for the back button. invoke casts
     * its argument to View, runs onClick and returns Unit.INSTANCE.
     */
    private final class CloseButtonClickListener extends Lambda implements Function1 {
        CloseButtonClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onClick((View) obj);
            return Unit.INSTANCE;
        }

        public final void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
            LockMedalDetailActivity.this.finish();
        }
    }

    /**
     * Same as CloseButtonClickListener but wired to the OK button: any click finishes the
     * activity.
     */
    private final class CloseIconClickListener extends Lambda implements Function1 {
        CloseIconClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onClick((View) obj);
            return Unit.INSTANCE;
        }

        public final void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
            LockMedalDetailActivity.this.finish();
        }
    }
}
