/*
 * Builds a column of ad views inside a given container. The column's order comes from a JSON array
 * of provider keys, and which array is used depends on whether the user has an enabled workout
 * reminder. Builder.addProvider initialises each provider and stores it under its key. resume()
 * then rebuilds the container and resumes the providers, pause() and destroy() forward to every
 * provider, and views from cacheable providers are kept in viewCache so later rebuilds reuse them.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;

import java.util.HashMap;
import java.util.Map;

import loseweight.weightloss.buttlegsworkout.activity.ExerciseResultActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

import app.calendar2.WorkoutUtils;

import app.reminder.Reminder2;

public class AdContainer {
    public static final String firstProviderKey = StringDecoder.decode("", ""), secondProviderKey = StringDecoder.decode("", ""),
            thirdProviderKey = StringDecoder.decode("", ""), fourthProviderKey = StringDecoder.decode("", ""),
            fifthProviderKey = StringDecoder.decode("", ""), sixthProviderKey = StringDecoder.decode("", ""),
            seventhProviderKey = StringDecoder.decode("", ""), eighthProviderKey = StringDecoder.decode("", "");

    private final static String localFirstKey = StringDecoder.decode("", ""),
            localSecondKey = StringDecoder.decode("", "");

    /**
     * Both fields are JSON arrays of provider keys that fillContainer parses; resolveLayout
     * returns adLayout when a reminder is enabled and defaultLayout otherwise.
     */
    private String defaultLayout = StringDecoder.decode("", ""),
            adLayout = StringDecoder.decode("", "");

    private Activity activity;
    private int padding;
    /**
     * This is the Builder's own map, passed in without a copy, so providers added to that Builder
     * after build() also take part here.
     */
    private Map<String, AdProvider> providers;
    private ViewGroup container;
    /**
     * Holds views by provider key, and only for providers that report isCacheable, so later fills
     * reuse the view instead of calling createView again.
     */
    private Map<String, View> viewCache = new HashMap<>();

    private AdContainer(Activity activity, Map<String, AdProvider> providers, ViewGroup container) {
        this.providers = providers;
        this.container = container;
        this.activity = activity;
        // Height in pixels of the spacer placed above each visible ad view.
        this.padding = (int) activity.getResources().getDimension(R.dimen.dp_10);
    }

    /**
     * Rebuilds the container from nothing on each call, placing the views in the order of the keys
     * in the resolved layout array.
     */
    private void fillContainer(Activity activity, Map<String, AdProvider> providers, ViewGroup container) {
        if (container == null) {
            return;
        }

        try {
            container.removeAllViews();
            String layoutStr = resolveLayout(activity);
            JSONArray jsonArray = new JSONArray(layoutStr);
            container.removeAllViews();
            for (int i = 0; i < jsonArray.length(); i++) {
                String key = jsonArray.getString(i);
                AdProvider adProvider = providers.get(key);
                // Keys in the layout that no added provider claims are skipped, so a layout may
                // name providers that were never added.
                if (adProvider == null) {
                    continue;
                }

                View view = viewCache.get(key);
                if (view == null) {
                    view = adProvider.createView(activity, container);
                    if (adProvider.isCacheable()) {
                        viewCache.put(key, view);
                    }
                }

                if (view == null) {
                    continue;
                }

                // A view can have only one parent, and addView throws if it is still attached
                // elsewhere; removeAllViews clears every child of that old parent, not just this
                // view.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

                // Views set to GONE get no spacer, so a hidden ad leaves no gap.
                if (view.getVisibility() != View.GONE) {
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding));
                    container.addView(layout);
                }

                container.addView(view);
            }

            // bottom padding
            RelativeLayout layoutBottom = new RelativeLayout(activity);
            // The 50 dp bottom spacer is added even when no ad view was placed.
            layoutBottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WorkoutUtils.dpToPx(activity, 50.0F)));
            container.addView(layoutBottom);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: workoutMode is 0 outside the result screen, so the first test never matches, and
     * any enabled reminder whose type fails isCodeNegativeTwoOrThree selects adLayout. When
     * workoutMode is below -1 and a reminder has that type, its enabled flag alone decides and the
     * loop stops, so it can turn an earlier true back to false.
     */
    private String resolveLayout(Activity activity) {
        // result page
        int workoutMode = 0;
        if (activity instanceof ExerciseResultActivity) {
            workoutMode = ((ExerciseResultActivity) activity).workoutMode;
        }

        boolean hasReminder = false;

        String json = PreferenceHelper.getString2(activity, StringDecoder.decode("", ""), "");
        // Reminder JSON is parsed only when it contains the decoded marker; otherwise hasReminder
        // stays false.
        if (json.contains(StringDecoder.decode("", ""))) {
            try {
                // resolve if user has reminder
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Reminder2 reminder2 = new Reminder2(jsonObject);
                    if (workoutMode < -1 && workoutMode == reminder2.type) {
                        hasReminder = reminder2.enabled;
                        break;
                    }

                    if (!WorkoutFactory.isCodeNegativeTwoOrThree(reminder2.type)) {
                        if (reminder2.enabled) {
                            hasReminder = true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (hasReminder) {
            return adLayout;
        } else {
            return defaultLayout;
        }
    }

    /**
     * Only the providers and the view cache are released; the views already added stay in the
     * container.
     */
    public void destroy() {
        if (providers == null) {
            return;
        }
        for (Map.Entry<String, AdProvider> entry : providers.entrySet()) {
            entry.getValue().destroy();
        }
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public void pause() {
        if (providers == null) {
            return;
        }
        for (Map.Entry<String, AdProvider> entry : providers.entrySet()) {
            entry.getValue().pause();
        }
    }

    public void resume() {
        if (providers == null) {
            return;
        }
        // The container is filled before the providers resume, so each resume reads the reminder
        // preference again and may switch layouts.
        fillContainer(activity, providers, container);
        for (Map.Entry<String, AdProvider> entry : providers.entrySet()) {
            entry.getValue().resume();
        }
    }

    public static class Builder {
        private Activity activity;
        private ViewGroup container;
        private Map<String, AdProvider> providers = new HashMap<>();

        public Builder(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        public AdContainer build() {
            return new AdContainer(activity, providers, container);
        }

        /**
         * Providers are keyed by getKey, so a later provider with the same key replaces the
         * earlier one, which has already been initialised.
         */
        public Builder addProvider(AdProvider provider) {
            if (provider == null) {
                return this;
            }
            // init runs as soon as the provider is added, before build() and before any createView
            // call.
            provider.init(activity);
            providers.put(provider.getKey(), provider);
            return this;
        }
    }
}
