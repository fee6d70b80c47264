/*
 * Builds the ad views, widgets, loaders, players, presenters and settings of a session from one
 * shared engine and context, so callers need not pass these around. The mutable flag is read only
 * when createAdView or createSettings runs, so setFlag changes objects built afterwards and never
 * ones already created.
 */
package ads.core;

import android.content.Context;

import com.my.target.ca_2;

import ads.model.ErrorInfo;

public class AdFactory {
    public final com.my.target.q0_2 engine;
    public final Context context;
    /**
     * Defaults to true and is passed by value into each new view or settings object.
     */
    public boolean flag = true;


    public AdFactory(com.my.target.q0_2 engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    public static AdFactory create(com.my.target.q0_2 engine, Context context) {
        return new AdFactory(engine, context);
    }

    public com.my.target.k createAdView(ca_2 scale, boolean real) {
        return new com.my.target.k(context, scale, real, flag);
    }

    public com.my.target.w0_2 createWidget() {
        return new com.my.target.w0_2(context);
    }

    public AdLoader createLoader(final ValueHolder<ErrorInfo> holder) {
        return AdLoader.create(holder, engine, context);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public com.my.target.n2_2 createPresenter() {
        // Hands this factory itself to the presenter, so the presenter can build further objects
        // from the same engine and context.
        return new com.my.target.c_2(this.context, this);
    }

    public Player createPlayer(ca_2 layout, boolean isRealtime) {
        return new Player(this.context, layout, isRealtime);
    }

    public com.my.target.n2_2 createSettings() {
        return new com.my.target.g0_2(context, flag);
    }

}
