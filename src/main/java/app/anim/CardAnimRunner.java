/*
 * Wraps a CardView in a Runnable whose run passes that same card to
 * GuideDiscountAnimView.showCard, so the call can be queued as a task.
 */
package app.anim;

import androidx.cardview.widget.CardView;

import loseweight.weightloss.buttlegsworkout.guide.view.GuideDiscountAnimView;

// Runnable for card animation in GuideDiscountAnimView
public final class CardAnimRunner implements Runnable {
    public final CardView card;

    public CardAnimRunner(CardView card) {
        this.card = card;
    }

    @Override public final void run() {
        GuideDiscountAnimView.showCard(card);
    }
}
