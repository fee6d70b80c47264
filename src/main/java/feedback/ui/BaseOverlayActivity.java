/*
 * Shows a subclass layout as an overlay: a container slides up from below over a dimmed backdrop,
 * and the back key closes it with an exit animation. initViews inflates the subclass content into
 * a ViewStub, hands control to onContentInflated, then starts the entry animation.
 * dismissWithAnimation is the matching exit path, and both methods act on the container and
 * backdrop fields found in initViews.
 */
package feedback.ui;

import android.animation.Animator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import actionflow.AnimRes;
import app.actionflow.LayoutRes;
import app.actionflow.ViewIds;
import app.ui.base.BaseActivity;

import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

public abstract class BaseOverlayActivity extends BaseActivity {
    private ConstraintLayout container;
    private View backdrop;

    @Override
    public void initViews() {
        container = (ConstraintLayout) findViewById(ViewIds.overlayContainer);
        backdrop = findViewById(ViewIds.overlayBackdrop);
        ViewStub contentStub = (ViewStub) findViewById(ViewIds.overlayContentStub);
        // The stub needs its layout set before inflate, and subclasses can only find their views
        // in onContentInflated, which runs after this inflation.
        contentStub.setLayoutResource(getContentLayoutRes());
        contentStub.inflate();
        onContentInflated();
        animateIn();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.overlayActivity;
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
    }

    public void dismissWithAnimation() {
        // The backdrop is hidden at once rather than faded. The transition override gives no enter
        // animation to the screen underneath and plays the exit animation on this one.
        backdrop.setAlpha(0.0F);
        finish();
        overridePendingTransition(0, AnimRes.overlayExit);
    }

    public abstract void onContentInflated();

    public abstract int getContentLayoutRes();

    // Slides the content up from below its laid-out position and fades the backdrop in
    public void animateIn() {
        try {
            // Both views start invisible so nothing shows in its final position before the posted
            // code runs.
            container.setAlpha(0.0F);
            backdrop.setAlpha(0.0F);
            // Posted so the code runs after layout, when getHeight returns the measured size
            // instead of zero.
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int height = container.getHeight();
                        // Example: a height of 800 and a y of 200 move the container to y 1000,
                        // just below its place; translating by -800 over 300 ms brings it back to
                        // 200.
                        container.setY(height + container.getY());
                        container.setAlpha(1.0F);
                        container.animate().translationYBy(-height).setDuration(300L).start();
                        // The listener does nothing on any event; the backdrop simply ends at 0.7
                        // alpha.
                        backdrop.animate().alpha(0.7F).setDuration(300L).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animator) {}

                            @Override
                            public void onAnimationEnd(Animator animator) {}

                            @Override
                            public void onAnimationRepeat(Animator animator) {}

                            @Override
                            public void onAnimationStart(Animator animator) {}
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the animation setup fails, both views are shown at their final alpha
                        // so the overlay is not left invisible.
                        container.setAlpha(1.0F);
                        backdrop.setAlpha(0.7F);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            container.setAlpha(1.0F);
            backdrop.setAlpha(0.7F);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the activity closes through the animated path instead of the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
