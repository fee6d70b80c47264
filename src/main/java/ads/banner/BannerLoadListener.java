package ads.banner;

import com.my.target.ads.MyTargetView;
import com.my.target.p1_2;
import com.my.target.x0_2;

import ads.core.ContentSlot;
import ads.core.BaseSlot;
import ads.core.LoadResult;

/**
 * Loader callback that passes the slot and result on to {@link MyTargetView#b}.
 */
public final class BannerLoadListener implements x0_2.b_2 {

    /**
     * Passed to MyTargetView.b on every callback, together with loadListener.
     */
    public final MyTargetView bannerView;
    public final p1_2.a_2 loadListener;

    /**
     * @param bannerView   The `MyTargetView` the callback is forwarded to.
     * @param loadListener The listener passed along with the forwarded callback.
     */
    public BannerLoadListener(MyTargetView bannerView, p1_2.a_2 loadListener) {
        this.bannerView = bannerView;
        this.loadListener = loadListener;
    }

    /**
     * Passes the slot, cast to `ContentSlot`, and the result to `MyTargetView.b`.
     *
     * @param Slot The loaded slot.
     * @param result The result that came with the slot.
     */
    @Override
    public final void a(BaseSlot Slot, LoadResult result) {
        // A slot that is not a ContentSlot throws ClassCastException here; a null slot passes the
        // cast unchanged.
        MyTargetView.b(this.bannerView, this.loadListener, (ContentSlot) Slot, result);
    }
}
