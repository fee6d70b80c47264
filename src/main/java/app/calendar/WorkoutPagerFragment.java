/*
 * Shows five WorkoutFragment pages in a card-style ViewPager that is narrower than the screen,
 * with neighbouring pages faded and lowered by CardPageTransformer. The current page index comes
 * from saved state, fragment arguments or SettingsPrefs, and each page selection writes it back to
 * SettingsPrefs. A local broadcast on updateAction makes the current page refresh its adapter; the
 * receiver is registered in onCreate and unregistered in onDestroy. initViews must bind the pager
 * before initData calls setupPager, and onResume then reconciles the pager with the chosen page.
 */
package app.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.integrity.alt2.AltIntegrityGuard;
import app.security.sign.IntegrityGuard;
import app.calendar2.SettingsPrefs;
import app.ui.TabPagerAdapter;
import app.ui.base.BaseFragment;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;
import screen.ScreenUtils;

public class WorkoutPagerFragment extends BaseFragment {

  public static final String PAGE_ARG = StringDecoder.decode("", "");

  private ViewPager viewPager;
  private TabPagerAdapter pagerAdapter;

  private BroadcastReceiver receiver;
  public static final String updateAction =
      StringDecoder.decode("", "");

  /**
   * -1 means no page chosen yet; setupPager then falls back to the stored value.
   */
  private int currentPage = -1;
  /**
   * Set by setCurrentPage and not reset anywhere in this class. Once true, onResume ignores the
   * saved page and the arguments and takes the stored value.
   */
  private boolean pageChose = false;
  /**
   * Index restored from instance state; onResume uses it once and resets it to -1.
   */
  private int tempPage = -1;

  /**
   * While true, setupPager and onResume leave the pager's position alone. onResume clears it after
   * one pass.
   */
  private boolean skipSelect;

  /**
   * Filled once in onResume with the page current at that moment. Later page selections do not
   * update it.
   */
  private WorkoutFragment currentFragment;

  /**
   * If the child manager already holds fragments, for example after recreation, they are reused in
   * that order instead of creating duplicates. Otherwise five pages are created, each with its int
   * argument (0, 1, 2, 419, 420) under the same key.
   */
  private void setupPager() {
    if (!isAdded()) {
      return;
    }
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    if (fragments != null && !fragments.isEmpty()) {
      pagerAdapter.setFragments(fragments);
    } else {
      Bundle bundle = new Bundle();
      Fragment yogaFragment = new WorkoutFragment();
      bundle.putInt(StringDecoder.decode("", ""), 0);
      yogaFragment.setArguments(bundle);
      pagerAdapter.addFragment("", yogaFragment);

      bundle = new Bundle();
      Fragment workoutFragment = new WorkoutFragment();
      bundle.putInt(StringDecoder.decode("", ""), 1);
      workoutFragment.setArguments(bundle);
      pagerAdapter.addFragment("", workoutFragment);

      bundle = new Bundle();
      Fragment pilatesFragment = new WorkoutFragment();
      bundle.putInt(StringDecoder.decode("", ""), 2);
      pilatesFragment.setArguments(bundle);
      pagerAdapter.addFragment("", pilatesFragment);

      bundle = new Bundle();
      Fragment pregnantFragment = new WorkoutFragment();
      bundle.putInt(StringDecoder.decode("", ""), 419);
      pregnantFragment.setArguments(bundle);
      pagerAdapter.addFragment("", pregnantFragment);

      bundle = new Bundle();
      Fragment womenFragment = new WorkoutFragment();
      bundle.putInt(StringDecoder.decode("", ""), 420);
      womenFragment.setArguments(bundle);
      pagerAdapter.addFragment("", womenFragment);
    }

    viewPager.setAdapter(pagerAdapter);

    int viewPagerWidth = 0;
    if (getActivity() != null) {
      // Screen width minus 40dp. On a 1080px screen at density 2.625, 40dp is about 105px, giving
      // about 975px. It stays 0 when there is no activity.
      viewPagerWidth = ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dpToPx(getActivity(), 40.0F);
    }

    final int finalViewPagerWidth = viewPagerWidth;
    // Turning off clipping lets neighbouring cards draw outside the narrowed pager so they peek in
    // at the sides.
    viewPager.setClipChildren(false);
    // With five pages, a limit of 4 on each side keeps every page alive, so getItem references
    // stay attached.
    viewPager.setOffscreenPageLimit(4);
    viewPager.setPageTransformer(true, new CardPageTransformer(ScreenUtils.dpToPx(getActivity(), 16.0F)));
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(finalViewPagerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The initial layout is centred with a 16dp left margin; onPageSelected replaces it per
    // position.
    lp.setMargins(ScreenUtils.dpToPx(getActivity(), 16.0F), 0, 0, 0);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    viewPager.setLayoutParams(lp);
    viewPager.setPageMargin(ScreenUtils.dpToPx(getActivity(), 12.0F));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        if (!isAdded()) {
          return;
        }
        currentPage = position;
        if (viewPager != null) {
          // toTabId is the identity for 0 to 4, so the stored value equals the position.
          SettingsPrefs.setCount(getActivity(), toTabId(position));
          RelativeLayout.LayoutParams lp =
              new RelativeLayout.LayoutParams(finalViewPagerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
          // The first card aligns left with a 16dp left margin and the last aligns right with a
          // 16dp right margin; middle cards are centred. This keeps an edge card flush where it
          // has no neighbour.
          if (position == 0) {
            lp.setMargins(ScreenUtils.dpToPx(getActivity(), 16.0F), 0, 0, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          } else if (position == pagerAdapter.getCount() - 1) {
            lp.setMargins(0, 0, ScreenUtils.dpToPx(getActivity(), 16.0F), 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          } else {
            lp.setMargins(0, 0, 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
          }
          viewPager.setLayoutParams(lp);
        }
      }
    });
    // Falls back to the stored value when no page is set or the index is 3 or higher. For example,
    // an argument of 4 is replaced by the stored value before selection.
    if (currentPage == -1 || currentPage >= 3) {
      currentPage = fromTabId(SettingsPrefs.getCount(getActivity()));
    }
    if (!skipSelect) {
      viewPager.setCurrentItem(currentPage);
    }
  }

  /**
   * Returns 0 to 4 unchanged and maps any other value to 0.
   */
  private int toTabId(int value) {
    switch (value) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
    }
    return 0;
  }

  /**
   * Same mapping as toTabId: 0 to 4 unchanged, anything else 0.
   */
  private int fromTabId(int value) {
    switch (value) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
    }
    return 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = getContext();
    AltIntegrityGuard.verify(context);
    IntegrityGuard.verifyIntegrity(context);
    if (savedInstanceState != null) {
      tempPage = savedInstanceState.getInt(StringDecoder.decode("", ""));
    }
    // The receiver lives from onCreate to onDestroy, so broadcasts arrive even while the view is
    // not built. refreshCurrentPage guards this with its catch.
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        refreshCurrentPage();
      }
    };
    IntentFilter filter = new IntentFilter(updateAction);
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
  }

  /** Reloads the day list of the plan page on show. */
  public void refreshCurrentPage() {
    try {
      // If currentPage is -1 or the adapter is not yet created, the exception is caught and
      // printed, so the broadcast does nothing.
      WorkoutFragment currentFragment = (WorkoutFragment) pagerAdapter.getItem(currentPage);
      if (currentFragment != null) {
        currentFragment.refreshAdapter();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_workout_base;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isAdded()) {
      return;
    }
    // Precedence is the saved page, used once, then the arguments, then SettingsPrefs. Both of the
    // first two are skipped once pageChose is set.
    if (tempPage != -1 && !pageChose) {
      currentPage = tempPage;
      tempPage = -1;
    } else {
      currentPage =
          getArguments() != null && !pageChose ? getArguments().getInt(StringDecoder.decode("", "")) : SettingsPrefs.getCount(getActivity());
    }

    // Compares the raw index but selects fromTabId(currentPage); these are the same for 0 to 4.
    if (viewPager != null && viewPager.getCurrentItem() != currentPage) {
      if (!skipSelect) {
        viewPager.setCurrentItem(fromTabId(currentPage));

        // Run the selected page's resume logic directly
        Fragment fragment = pagerAdapter.getItem(currentPage);
        fragment.onResume();
      }
    }

    if (currentFragment == null) {
      currentFragment = (WorkoutFragment) pagerAdapter.getItem(currentPage);
    }

    if (skipSelect) {
      skipSelect = false;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back in onCreate into tempPage.
    outState.putInt(StringDecoder.decode("", ""), currentPage);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (receiver != null) {
      // Pairs with the registration in onCreate.
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
  }

  @Override
  public void initViews() {
    viewPager = (ViewPager) getViewById(R.id.pager);
  }

  @Override
  public void initData() {
    if (!isAdded()) {
      return;
    }
    if (getArguments() != null) {
      currentPage = getArguments().getInt(StringDecoder.decode("", ""));
    }
    setupPager();
  }

  /**
   * Returns one entry per page, in adapter order, from each page's getProgress. pagerAdapter
   * exists only after setupPager has run.
   */
  public ArrayList<ChooseLevelFragment.LevelEntry> collectPageItems() {
    ArrayList<ChooseLevelFragment.LevelEntry> list = new ArrayList<>();
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      WorkoutFragment fragment = (WorkoutFragment) pagerAdapter.getItem(i);
      list.add(fragment.getProgress());
    }
    return list;
  }

  /**
   * Position 0 is the centred page and ±1 are its neighbours. At position 0.5 with sidePadding 42,
   * the top padding is 21 and the alpha is 0.6 + 0.4 × 0.5 = 0.8. Pages beyond ±1 get the full
   * padding and an alpha of 0.6.
   */
  public static class CardPageTransformer implements ViewPager.PageTransformer {

    private int sidePadding;
    private final float minAlpha = 0.6f;

    public CardPageTransformer(int sidePadding) {
      this.sidePadding = sidePadding;
    }

    @Override
    public void transformPage(View view, float position) {
      if (position < -1 || position > 1) {
        view.setPadding(0, sidePadding, 0, 0);
        view.setAlpha(minAlpha);
      } else {
        view.setPadding(0, (int) (Math.abs(position) * sidePadding), 0, 0);
        float factor = minAlpha + (1 - minAlpha) * (1 - Math.abs(position));
        view.setAlpha(factor);
        // Nudges each side card 2px toward the centre. At exactly 0 the translation is left as it
        // was.
        if (position > 0) {
          view.setTranslationX(-2f);
        } else if (position < 0) {
          view.setTranslationX(2f);
        }
      }
    }
  }

  public int getCurrentPage() {
    return currentPage;
  }

  /**
   * Stores the raw index without toTabId, which is identical for 0 to 4. It also sets pageChose,
   * so later resumes prefer the stored value over arguments and saved state.
   */
  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
    SettingsPrefs.setCount(getContext(), currentPage);
    pageChose = true;
  }
}
