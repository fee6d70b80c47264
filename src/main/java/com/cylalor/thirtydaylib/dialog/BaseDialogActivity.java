/*
 * Base for activities shown as a bottom sheet. A fixed shell layout holds a black backdrop and a
 * content container, and a ViewStub inflates the subclass layout into it. initViews, called from
 * the base onCreate, inflates the content, runs initContent, then slides the content up from below
 * its laid-out position. At the same time the backdrop fades to 0.7 alpha over 300 ms. The back
 * key calls dismiss, which clears the backdrop, finishes and slides the content out to the bottom.
 * Subclasses supply only the content layout id and initContent.
 */
package com.cylalor.thirtydaylib.dialog;

import android.animation.Animator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylalor.thirtydaylib.R;
import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

public abstract class BaseDialogActivity extends BaseActivity {

    private ConstraintLayout contentLayout;
    private View blackBackground;

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.content_cl);
        blackBackground = findViewById(R.id.black_bg_view);
        // The stub must exist in activity_base_dialog, and its layout must be set before inflate,
        // because a stub inflates only once.
        ViewStub viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();
        // initContent runs after inflation so the subclass can find its views. The entry animation
        // comes last so the measured height includes that content.
        initContent();
        animateIn();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and dismisses the dialog without going through
        // BaseActivity's background check. Other keys pass through to BaseActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initStatusBar() {
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
    }

    public void dismiss() {
        // The backdrop is hidden at once, so it does not show during the exit transition.
        blackBackground.setAlpha(0.0f);
        finish();
        // The enter animation is 0, meaning none, and the exit slides out to the bottom; this call
        // comes after finish.
        overridePendingTransition(0,R.anim.slide_out_bottom);
    }

    /**
     * 初始化view后加载动画
     */
    public void animateIn() {
        try {
            // Both views start invisible, so nothing shows before the posted runnable places them.
            contentLayout.setAlpha(0.0f);
            blackBackground.setAlpha(0.0f);
            // Posting runs the code after layout, when getHeight returns the measured height and
            // not 0.
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int h = contentLayout.getHeight();
                        // For example, a height of 600 moves the content 600 px down, and
                        // translationYBy(-600) brings it back over 300 ms.
                        contentLayout.setY(contentLayout.getY() + h);
                        contentLayout.setAlpha(1f);
                        contentLayout.animate().translationYBy(-h).setDuration(300).start();
                        blackBackground.animate().alpha(0.7f).setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                    } catch (Exception e) {
                        // If the animation setup fails, both views jump to their final alpha so
                        // the dialog does not stay invisible.
                        e.printStackTrace();
                        contentLayout.setAlpha(1f);
                        blackBackground.setAlpha(0.7f);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            contentLayout.setAlpha(1f);
            blackBackground.setAlpha(0.7f);
        }
    }

    public abstract int getContentLayoutId();

    public abstract void initContent();
}
