/*
 * Creates video providers and ad loaders from one shared engine and context.
 */
package ads.core;

import android.content.Context;

import com.my.target.u2_2;

import ads.model.ErrorInfo;

public final class ProviderFactory {

    public final com.my.target.q0_2 engine;
    public final Context context;
    public boolean enabled = true;

    public ProviderFactory(com.my.target.q0_2 engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    public static ProviderFactory create(com.my.target.q0_2 engine, Context context) {
        return new ProviderFactory(engine, context);
    }

    public u2_2 createProvider() {
        // Reads enabled at call time, so setEnabled affects only providers created afterwards; the
        // flag starts true.
        return MediaUtils.createVideoPlayer(enabled, context);
    }

    public AdLoader createLoader(final ValueHolder<ErrorInfo> holder) {
        // Builds the loader the same way as AdFactory.createLoader, with this factory's engine and
        // context.
        return AdLoader.create(holder, engine, context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
