package ads.banner;

import com.my.target.ads.MyTargetView;
import com.my.target.p1_2;
import com.my.target.x0_2;

import ads.core.ContentSlot;
import ads.core.BaseSlot;
import ads.core.LoadResult;

/**
 * Loader callback that passes the slot and result on to {@link MyTargetView#a}.
 */
public final class BannerErrorListener implements x0_2.b_2 {

    /**
     * Same shape as BannerLoadListener; the only difference is that callbacks go to MyTargetView.a
     * instead of b.
     */
    public final MyTargetView bannerView;
    public final p1_2.a_2 loadListener;

    /**
     * BannerErrorListener parameter constructor
     *
     * @param bannerView The `MyTargetView` the callback is forwarded to.
     * @param loadListener The listener passed along with the forwarded callback.
     */
    public BannerErrorListener(MyTargetView bannerView, p1_2.a_2 loadListener) {
        this.bannerView = bannerView;
        this.loadListener = loadListener;
    }

    /**
     * Passes the slot, cast to `ContentSlot`, and the result to `MyTargetView.a`.
     *
     * @param Slot The slot handed to the callback.
     * @param error The result that came with the slot.
     */
    @Override
    public final void a(BaseSlot Slot, LoadResult error) {
        // Throws ClassCastException when the slot is another BaseSlot type; null passes the cast.
        MyTargetView.a(this.bannerView, this.loadListener, (ContentSlot) Slot, error);
    }
}
