/*
 * A tracker built on y2_2. Its b(view) sends the stats in field a using the view's context, logs,
 * and then calls d(). The other two overrides have empty bodies, so only b does any work.
 */
package ads.core;

import android.view.View;

import com.my.target.i0_2;
import com.my.target.y2_2;

import java.util.ArrayList;

public final class ViewabilityRenderTracker extends y2_2 {

    public ViewabilityRenderTracker(i0_2 config, ArrayList<KeyValuePair> stats) {
        super(config, stats);
    }

    public static ViewabilityRenderTracker create(i0_2 config, ArrayList<KeyValuePair> stats) {
        return new ViewabilityRenderTracker(config, stats);
    }

    @Override
    public void b(View view) {
        // Reads the context from the passed view, so view must not be null.
        StatsSender.send(this.a, view.getContext());
        Logger.debug("ViewabilityTracker: RenderStatTracker", "Render tracked, kill self");
        this.d();
    }

    @Override
    public void c(boolean visible, float ratio, View view) {
    }

    @Override
    public void e() {
    }
}
