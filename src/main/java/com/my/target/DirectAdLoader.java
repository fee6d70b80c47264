/*
 * Loads SingleContainer ads. If a container was supplied, it is processed directly and returned
 * through the callback; otherwise loading falls back to the base loader. The nested config turns
 * caching on and gives the base class new settings, a SingleContainerParser and a
 * TickerUpdateAction subscriber on each request.
 */
package com.my.target;

import android.content.Context;

import ads.core.AdParser;
import ads.core.CacheConfig;
import ads.core.ErrorHolder;
import ads.core.SingleContainer;
import ads.core.SingleContainerParser;

public final class DirectAdLoader extends BaseAdLoader<SingleContainer> {
    public final SingleContainer ad;

    public DirectAdLoader(CacheConfig cacheConfig, AdEngine.AdEngineListener adEngineListener, SingleContainer ad) {
        super(new DirectAdLoaderConfig(), cacheConfig, adEngineListener);
        this.ad = ad;
    }

    public static BaseAdLoader<SingleContainer> create(SingleContainer ad, CacheConfig cacheConfig, AdEngine.AdEngineListener adEngineListener) {
        return new DirectAdLoader(cacheConfig, adEngineListener, ad);
    }

    /**
     * With a null ad, loadAd always delegates to the base implementation.
     */
    public static BaseAdLoader<SingleContainer> createWithoutAd(CacheConfig cacheConfig, AdEngine.AdEngineListener adEngineListener) {
        return new DirectAdLoader(cacheConfig, adEngineListener, null);
    }

    @Override
    public void loadAd(AdEngine adEngine, Context context, BaseAdLoader.AdLoaderCallback<SingleContainer> callback) {
        if (ad != null) {
            ErrorHolder netError = ErrorHolder.create();

            // The local variable shadows the field; processAd can return null, and any problem it
            // finds is recorded in netError.
            SingleContainer ad = processAd(this.ad, netError, context);

            // A non-null result is delivered with a null error; otherwise the error collected
            // during processing is passed instead.
            callback.onResult(ad, ad == null ? netError.getError() : null);
        } else {
            super.loadAd(adEngine, context, callback);
        }
    }

    public static class DirectAdLoaderConfig implements BaseAdLoader.AdLoaderConfig<SingleContainer> {
        @Override
        public boolean isCacheEnabled() {
            return true;
        }

        @Override
        public AdSettings getSettings() {
            return AdSettings.newInstance();
        }

        @Override
        public AdParser<SingleContainer> getParser() {
            return SingleContainerParser.create();
        }

        @Override
        public AdSubscriber<SingleContainer> getSubscriber() {
            return TickerUpdateAction.newInstance();
        }
    }
}
