/*
 * Displays a banner with an icon and a message inside a container, slides it down, holds it, then
 * slides it back up and removes it. Each show request goes through showBanner, which returns early
 * for a null context or container and when a banner already exists. When cutout avoidance is
 * requested on Android P or later with an Activity context, it waits for the decor view's insets.
 * addBannerView inflates the layout, offsets the content, attaches it, and posts the in, hold and
 * out animation chain.
 */
package ui.banner;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.actionflow.DimenRes;
import app.actionflow.DrawableRes;
import app.actionflow.LayoutRes;
import app.actionflow.ViewIds;

/**
* Short-lived message banner that slides in from the top of a container.
* Optionally keeps clear of the display cutout (notch).
*/

public class BannerView {

    /**
     * Passed through to addBannerView but never invoked in the code shown.
     */
    public interface BannerCallback {
    }

    /**
     * Convenience entry point with no callback.
     */
    public static void show(Context ctx, ViewGroup container, String message, int iconRes, boolean topCutout) {
        showBanner(ctx, container, message, iconRes, topCutout, null);
    }

    // Shows the banner.
    public static void showBanner(
            Context ctx,
            ViewGroup container,
            String message, int iconRes,
            boolean topCutout,
            BannerCallback callback) {

        if (ctx == null || container == null) return;

        // Do nothing if a banner is already in the container
        View bannerView = container.findViewById(ViewIds.bannerRoot);
        // The check finds an existing banner by its root id, so repeated calls while one is
        // showing are ignored rather than stacked.
        if (bannerView != null) return;

        // Cutout avoidance needs the Activity's window and DisplayCutout, which appeared in API
        // 28. Otherwise the banner is added at once with zero inset.
        if (topCutout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ctx instanceof Activity) {
            View decorView = ((Activity) ctx).getWindow().getDecorView();
            // Posting waits until the decor view is attached, since getRootWindowInsets can return
            // null before then.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    int topInset = 0;
                    if (insets != null) {
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout != null) {
                            // Uses only the top safe inset. A device without a cutout keeps 0.
                            topInset = cutout.getSafeInsetTop();
                        }
                    }
                    addBannerView(ctx, container, message, iconRes, topInset, null);
                }
            });
        } else {
            addBannerView(ctx, container, message, iconRes, 0, callback);
        }
    }

    private static void addBannerView(
            Context ctx,
            ViewGroup container,
            String message, int iconRes,
            int safeInsetTop,
            BannerCallback callback) {

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent, so the root gets its layout params only when it is added to
        // the container below.
        View bannerView = inflater.inflate(LayoutRes.bannerLayout, null);
        ImageView icon = bannerView.findViewById(ViewIds.bannerIcon);
        TextView text = bannerView.findViewById(ViewIds.bannerMessage);
        View panel = bannerView.findViewById(ViewIds.bannerPanel);

        // Push the banner content below the top inset
        try {
            View content = bannerView.findViewById(ViewIds.bannerContent);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) content.getLayoutParams();
            // The margin is the cutout inset plus the dimension resource. For example, an 80 px
            // inset plus a 16 px margin gives 96.
            params.topMargin = (int) (safeInsetTop + ctx.getResources().getDimension(DimenRes.bannerTopMargin));
        } catch (Exception e) {
            // A failure here, such as params that are not ConstraintLayout params, leaves the
            // layout's default margin and still shows the banner.
            e.printStackTrace();
        }

        icon.setImageResource(iconRes);
        text.setText(message);

        View gradient = bannerView.findViewById(ViewIds.bannerShade);

        container.addView(bannerView);

        // These values are set after addView because the params exist only once the view is
        // attached. The root then fills the container.
        bannerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;


        // Deferred until after layout so that panel.getHeight() returns the measured height rather
        // than 0.
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                // Starts the panel exactly one height above its place. For a 200 px panel,
                // setY(-200) leaves it just off the top.
                panel.setY(-panel.getHeight());
                panel.setVisibility(View.VISIBLE);

                gradient.setAlpha(0f); // hidden
                gradient.setVisibility(View.VISIBLE);

                gradient.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();

                panel.animate()
                        .translationY(0f)
                        .setDuration(300)
                        .setListener(new AnimatorEndListener() {
                            @Override
                            protected void onAnimationDone(Animator animation) {
                                // Clears the listener because the same ViewPropertyAnimator is
                                // reused for the exit animation.
                                panel.animate().setListener(null);

                                // Holds the banner on screen for 2000 ms after the slide-in ends,
                                // then fades the shade and slides the panel back up.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        gradient.animate()
                                                .alpha(0f)
                                                .setDuration(300)
                                                .start();

                                        panel.animate()
                                                .translationY(-panel.getHeight())
                                                .setDuration(300)
                                                .setListener(new AnimatorEndListener() {
                                                    @Override
                                                    protected void onAnimationDone(Animator animation) {
                                                        panel.animate().setListener(null);
                                                        // The view is removed only after the exit animation
                                                        // ends, which lets the duplicate check above pass
                                                        // again.
                                                        container.removeView(bannerView);
                                                    }
                                                })
                                                .start();
                                    }
                                }, 2000); // display time
                            }
                        })
                        .start();

            }
        });


    }

    /**
     * Uses the default banner icon from DrawableRes.
     */
    public static void showDefault(Context ctx, ViewGroup container, String message, boolean topCutout) {
        show(ctx, container, message,  DrawableRes.bannerIcon,  topCutout);
    }
}
