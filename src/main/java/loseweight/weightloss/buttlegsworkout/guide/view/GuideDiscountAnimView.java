/*
 * Runs a timed overlay sequence on posted steps. play resets the views and starts the gift phase.
 * After 1200 ms showCardStep reveals the price card and calls onPrepare. After another 1500 ms
 * flyToAnchor moves the card onto the anchor view in 600 ms while the whole overlay fades out,
 * ending in onFinish, about 3.3 s in all. stop cancels every pending step, the animator and the
 * Lottie animations, and play always calls it first, so a second play restarts from the beginning.
 */
package loseweight.weightloss.buttlegsworkout.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import app.anim.CardAnimRunner;

import guide.binding.GuideDiscountAnimBinding;

/**
 * The paywall's discount reveal, shown over the plans: "still considering?" and a gift open, then
 * the discounted yearly card pops up ({@link Callback#onPrepare()} lets the paywall switch to the
 * discount), flies onto the plan it stands for ({@link Callback#getAnchorView()}) with a burst of
 * particles, and the overlay goes away ({@link Callback#onFinish()}).
 */
public final class GuideDiscountAnimView extends FrameLayout {

    public interface Callback {
        void onPrepare();

        void onFinish();

        View getAnchorView();
    }

    private static final long GIFT_MS = 1200L;
    private static final long CARD_MS = 1500L;
    private static final long FLY_MS = 600L;

    private final GuideDiscountAnimBinding binding;
    private Callback callback;
    private AnimatorSet flyAnimator;
    /**
     * True from play until the flight ends or stop runs; stop hides the view only when it is set.
     */
    private boolean playing;

    /**
     * Held as fields so that removeCallbacks in stop matches the same Runnable objects that were
     * posted.
     */
    private final Runnable showCardStep = this::showCardStep;
    private final Runnable flyStep = this::flyToAnchor;

    public GuideDiscountAnimView(Context context) {
        this(context, null);
    }

    public GuideDiscountAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideDiscountAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = GuideDiscountAnimBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(View.GONE);
    }

    /** Pops a card up from nothing with a slight overshoot. */
    public static void showCard(CardView card) {
        if (card == null) {
            return;
        }
        card.setVisibility(View.VISIBLE);
        card.setScaleX(0f);
        card.setScaleY(0f);
        // Scale goes from 0 to 1 in 400 ms, overshooting a little before it settles.
        card.animate().scaleX(1f).scaleY(1f).setDuration(400L).setInterpolator(new OvershootInterpolator()).start();
    }

    public void play(Callback callback) {
        // Clears any earlier run first, so its pending steps and its onFinish cannot fire into
        // this one.
        stop();
        this.callback = callback;
        this.playing = true;
        setVisibility(View.VISIBLE);
        // The previous flight faded the overlay to alpha 0 and moved and shrank the card, so the
        // alpha and the card's transforms are reset here.
        setAlpha(1f);
        binding.layoutPriceCard.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutPriceCard.getRoot().setTranslationX(0f);
        binding.layoutPriceCard.getRoot().setTranslationY(0f);
        binding.layoutPriceCard.getRoot().setScaleX(1f);
        binding.layoutPriceCard.getRoot().setScaleY(1f);
        binding.layoutStillConsidering.getRoot().setVisibility(View.VISIBLE);
        binding.layoutStillConsidering.getRoot().setAlpha(0f);
        binding.layoutStillConsidering.getRoot().animate().alpha(1f).setDuration(300L).start();
        binding.layoutGift.getRoot().setVisibility(View.VISIBLE);
        binding.layoutGift.getRoot().setAlpha(1f);
        binding.layoutGift.lottieGift.playAnimation();
        binding.layoutGift.lottieGiftArrow.playAnimation();
        postDelayed(showCardStep, GIFT_MS);
    }

    public void stop() {
        removeCallbacks(showCardStep);
        removeCallbacks(flyStep);
        if (flyAnimator != null) {
            // Listeners are removed before cancel, since cancel also calls onAnimationEnd, which
            // would otherwise hide the view and report onFinish for a stopped run.
            flyAnimator.removeAllListeners();
            flyAnimator.cancel();
            flyAnimator = null;
        }
        binding.layoutGift.lottieGift.cancelAnimation();
        binding.layoutGift.lottieGiftArrow.cancelAnimation();
        binding.layoutPriceCard.lottieStar.cancelAnimation();
        binding.lottieParticle.cancelAnimation();
        if (playing) {
            playing = false;
            setVisibility(View.GONE);
        }
    }

    private void showCardStep() {
        binding.layoutGift.getRoot().animate().alpha(0f).setDuration(200L).start();
        binding.layoutStillConsidering.getRoot().animate().alpha(0f).setDuration(200L).start();
        binding.layoutPriceCard.getRoot().setVisibility(View.VISIBLE);
        // Posted rather than run now, so CardAnimRunner runs on a later pass of the main loop,
        // after the card was made visible.
        post(new CardAnimRunner(binding.layoutPriceCard.animLayout));
        binding.layoutPriceCard.lottieStar.playAnimation();
        if (callback != null) {
            // onPrepare comes while the card is on screen and before the flight, so the paywall
            // can switch to the discount before the card lands.
            callback.onPrepare();
        }
        postDelayed(flyStep, CARD_MS);
    }

    /** Moves and shrinks the card onto the anchor, then hides the overlay. */
    private void flyToAnchor() {
        View card = binding.layoutPriceCard.getRoot();
        View anchor = callback != null ? callback.getAnchorView() : null;
        binding.lottieParticle.playAnimation();
        float dx = 0f;
        float dy = 0f;
        float scaleX = 0.5f;
        float scaleY = 0.5f;
        // Without an anchor, or before the card has a size, the card stays in place and shrinks to
        // half.
        if (anchor != null && card.getWidth() > 0 && card.getHeight() > 0) {
            int[] from = new int[2];
            int[] to = new int[2];
            card.getLocationOnScreen(from);
            anchor.getLocationOnScreen(to);
            // Centre to centre: a card at x 100 with width 400 (centre 300) and an anchor at x 40
            // with width 200 (centre 140) give dx -160 and scaleX 0.5.
            dx = (to[0] + anchor.getWidth() / 2f) - (from[0] + card.getWidth() / 2f);
            dy = (to[1] + anchor.getHeight() / 2f) - (from[1] + card.getHeight() / 2f);
            scaleX = anchor.getWidth() / (float) card.getWidth();
            scaleY = anchor.getHeight() / (float) card.getHeight();
        }
        flyAnimator = new AnimatorSet();
        flyAnimator.playTogether(
                ObjectAnimator.ofFloat(card, View.TRANSLATION_X, card.getTranslationX() + dx),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, card.getTranslationY() + dy),
                ObjectAnimator.ofFloat(card, View.SCALE_X, scaleX),
                ObjectAnimator.ofFloat(card, View.SCALE_Y, scaleY),
                ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f));
        flyAnimator.setDuration(FLY_MS);
        flyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared and hidden before onFinish, so the callback sees the overlay already
                // gone and may call play again.
                flyAnimator = null;
                playing = false;
                setVisibility(View.GONE);
                Callback done = callback;
                if (done != null) {
                    done.onFinish();
                }
            }
        });
        flyAnimator.start();
    }
}
