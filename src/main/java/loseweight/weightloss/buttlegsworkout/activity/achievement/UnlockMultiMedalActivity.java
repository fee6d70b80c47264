/*
 * Presents several newly unlocked medals in a horizontal pager with page dots and opens
 * ShareMedalActivity for whichever medal is shown. Companion.start passes the ids as an int array,
 * and initLogic turns them back into a list, fills a lazily created WorkoutListAdapter and styles
 * the pager so side pages peek in. currentPage follows the pager's page-change callback and
 * survives recreation through the saved-instance Bundle. LayoutReadyRunnable reads it to decide
 * whether to queue the idle-time nudge.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import guide.binding.UnlockMultiMedalBinding;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import app.medal.WorkoutListAdapter;
import screen.ScreenUtils;
import strings.StringDecoder;
import app.ui2.DepthPageTransformer;
import app.calendar2.ViewUtils;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnlockMultiMedalActivity extends BaseBindingActivity<BaseViewModel, UnlockMultiMedalBinding> {

    public static final String EXTRA_MEDAL_IDS = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);
    /**
     * Last position reported by the pager callback; restored from saved state in onCreate and read
     * through the static getCurrentPage accessor.
     */
    private int currentPage;

    /**
     * Created on the first getAdapter call through AdapterProvider and reused afterwards, so
     * attaching, filling and counting all act on one adapter instance.
     */
    private final Lazy medalAdapterHolder = LazyKt.lazy(AdapterProvider.INSTANCE);

    /**
     * Static accessors let LayoutReadyRunnable and the page callback reach the private currentPage
     * field.
     */
    public static final int getCurrentPage(UnlockMultiMedalActivity unlockMultiMedalActivity) {
        return unlockMultiMedalActivity.currentPage;
    }

    public static final void setCurrentPage(UnlockMultiMedalActivity unlockMultiMedalActivity, int page) {
        unlockMultiMedalActivity.currentPage = page;
    }

    private final WorkoutListAdapter getAdapter() {
        return (WorkoutListAdapter) this.medalAdapterHolder.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_multi_medal;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The list becomes an int array for the intent; initLogic converts it back to a list.
         */
        public final void start(Context context, List<Integer> medalIds) {
            Intent intent = new Intent(context, UnlockMultiMedalActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), CollectionsKt.toIntArray(medalIds));
            context.startActivity(intent);
        }
    }

    @Override
    public void initLogic() {
        // A missing extra leaves medalIds null: the adapter then gets no items, and sharing passes
        // medal id 0.
        int[] medalIdArray = getIntent().getIntArrayExtra(EXTRA_MEDAL_IDS);
        List<Integer> medalIds = medalIdArray != null ? ArraysKt.toList(medalIdArray) : null;
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
        UnlockMultiMedalBinding binding = getBinding();
        if (binding != null) {
            // Top padding equal to the status bar height keeps the toolbar below the transparent
            // status bar set just above.
            ScreenUtils.setPadding(binding.getRoot().findViewById(R.id.toolbar_layout), 0, WindowStatusBarUtil.getStatusBarHeight(this), 0, 0);
            // Back and OK both only finish the activity.
            ViewUtils.setClickAction(binding.btnBack, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    onClick(view);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    UnlockMultiMedalActivity.this.finish();
                }
            });
            ViewUtils.setClickAction(binding.btnOk, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    onClick(view);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    UnlockMultiMedalActivity.this.finish();
                }
            });
            ViewUtils.setClickAction(binding.vShareBtnBg, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    onClick(view);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    ShareMedalActivity.Companion companion = ShareMedalActivity.Companion;
                    UnlockMultiMedalActivity unlockMultiMedalActivity = UnlockMultiMedalActivity.this;
                    // The shared id is the one at the pager's visible index: with ids [5, 8, 12]
                    // on the second page it passes 8.
                    companion.start(unlockMultiMedalActivity, medalIds != null ? medalIds.get(binding.vpMedal.getCurrentItem()).intValue() : 0);
                }
            });
            // The page-change callback stores each position it receives in currentPage, which is
            // what gets saved and checked before first draw.
            binding.vpMedal.g(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void c(int position) {
                    super.c(position);
                    UnlockMultiMedalActivity.setCurrentPage(UnlockMultiMedalActivity.this, position);
                }
            });
            // The pager's first child is cast to RecyclerView only if it is one; otherwise the
            // padding step below is skipped.
            View childAt = binding.vpMedal.getChildAt(0);
            RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
            int dimensionPixelSize = binding.vpMedal.getResources().getDimensionPixelSize(R.dimen.cm_dp_35);
            ViewPager2 viewPager2 = binding.vpMedal;
            // Before the first draw, nudge the pager if it is still on the first page
            OneShotPreDrawListener.add(viewPager2, new LayoutReadyRunnable(viewPager2, this));
            // The composite holds a cm_dp_16 margin transformer and a depth transformer and is set
            // as the pager's one transformer.
            CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
            compositePageTransformer.b(new MarginPageTransformer(binding.vpMedal.getResources().getDimensionPixelSize(R.dimen.cm_dp_16)));
            compositePageTransformer.b(new DepthPageTransformer());
            viewPager2.setPageTransformer(compositePageTransformer);
            // Let neighbouring pages peek in from the sides
            if (recyclerView != null) {
                // Equal cm_dp_35 start and end padding narrows each page, and turning off
                // clipToPadding lets neighbours draw inside that padding.
                recyclerView.setPaddingRelative(dimensionPixelSize, 0, dimensionPixelSize, 0);
                recyclerView.setClipToPadding(false);
            }
            viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            viewPager2.setAdapter(getAdapter());
            // Items are set only after the adapter is attached; notifyDataSetChanged then
            // refreshes the pager whether or not ids arrived.
            if (medalIds != null) {
                getAdapter().setItems(medalIds);
            }
            getAdapter().notifyDataSetChanged();
            // The dot count is read after the items are set, so it matches the number of medal
            // pages.
            binding.dotBanner.setupWithViewPager(viewPager2, getAdapter().getItemCount());
        }
    }

    @Override
    public void initState() {
    }

    @Override
    public UnlockMultiMedalBinding createBinding() {
        UnlockMultiMedalBinding inflate = UnlockMultiMedalBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Restored before super.onCreate runs, so anything that call sets off already sees the
        // saved position.
        if (bundle != null) {
            this.currentPage = bundle.getInt(StringDecoder.decode("", ""));
        }
        super.onCreate(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the current page so a recreated activity restores it in onCreate and, when it is
        // non-zero, skips the pager nudge.
        bundle.putInt(StringDecoder.decode("", ""), this.currentPage);
    }
}
