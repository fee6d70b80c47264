/*
 * Binds one BannerItem to a BannerItemView. Binding stores the list position, reports the banner
 * to the presenter listener, then gives the banner to the view and registers itself for the view's
 * visibility callbacks. Those callbacks are forwarded together with the stored position.
 */
package com.my.target;

import ads.core.BannerItem;

public class BannerPresenterImpl implements BannerPresenter, BannerItemView.BannerItemListener {
    public final BannerItem banner;
    public final BannerPresenter.BannerPresenterListener listener;
    public int position;

    public BannerPresenterImpl(final BannerItem banner, final BannerPresenter.BannerPresenterListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    public static BannerPresenter create(final BannerItem banner, final BannerPresenter.BannerPresenterListener listener) {
        return new BannerPresenterImpl(banner, listener);
    }

    @Override
    public void bindBanner(final BannerItemView itemView, final int position) {
        // Position changes only here, so visibility reports carry the index from the most recent
        // bind.
        this.position = position;

        listener.onBannerBound(banner);

        itemView.setBanner(banner);
        itemView.setListener(this);
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
        listener.onBannerVisibilityChanged(banner, visible, position);
    }

    @Override
    public void unbindBanner(final BannerItemView itemView) {
        itemView.setBanner(null);
        // Detaching the listener stops a reused view's visibility changes from reaching this
        // presenter with an outdated position.
        itemView.setListener(null);
    }
}
