/*
 * Loads exercise definitions from JSON asset files chosen by a path and a locale code, and turns
 * each array element into an ExerciseVo keyed by its id. getActionsForPath and getTipsForPath go
 * through loadActionsByCodeDefault, which fills in the code from getLocaleCode. They then call
 * loadActionsByCode, which checks the shared static cache, reads the asset, calls parseActions and
 * stores a name-sorted copy. parseActions uses unescape and parseTips for text fields, and logs an
 * analytics event when its input is empty or cannot be parsed.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;

import kotlin.text.StringsKt;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.exercise.model.ExerciseExtra;
import app.exercise.model.ExerciseVo;
import app.exercise.model.GuideTip;

import analytics.EventLogger;

import locale.AppContext;

import kotlin.jvm.internal.Intrinsics;

import kd.FileUtils;

public final class ActionRepository {
    /**
     * The constructor is private, so every caller goes through this one instance and shares the
     * static cache with every other caller.
     */
    public static final ActionRepository INSTANCE = new ActionRepository();
    /**
     * Keyed by asset path, built from the path and the locale code, so each path has its own
     * entry. Holds the name-sorted copy.
     */
    private static final Map<String, Map<Integer, ExerciseVo>> cache = new ConcurrentHashMap<>();

    private ActionRepository() {
    }

    // Turns the escaped sequences stored in the asset JSON back into their characters.
    private final String unescape(String text) {
        // A null input gives an empty string, so the name and introduce fields are always assigned
        // a non-null value.
        if (text == null) {
            return "";
        }
        // Each pass turns a two-character sequence, a backslash followed by a character, into that
        // character alone; for example a stored Bend\nknees with a literal backslash becomes two
        // lines. None of the passes produces a backslash.
        String result = StringsKt.replace(text, "\\n", "\n", false);
        result = StringsKt.replace(result, "\\'", "'", false);
        result = StringsKt.replace(result, "\\\u2019", "\u2019", false);
        return StringsKt.replace(result, "\\\"", "\"", false);
    }

    /**
     * Each element needs an int type and a string text. A missing field or a non-object element
     * throws JSONException, which ends the loop, so the list returned holds only the tips read
     * before that element and may be empty.
     */
    private final List<GuideTip> parseTips(JSONArray tipArray) {
        ArrayList<GuideTip> tips = new ArrayList();
        try {
            int count = tipArray.length();
            for (int index = 0; index < count; index++) {
                JSONObject jsonObject = tipArray.getJSONObject(index);
                int type = jsonObject.getInt("type");
                String text = jsonObject.getString("text");
                if (text != null) {
                    text = unescape(text);
                }
                tips.add(new GuideTip(type, text));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tips;
    }

    // Uses the current locale code when bit 4 of the mask is set.
    public static Map loadActionsByCodeDefault(ActionRepository repository, Context context, String path, String code, int mask, Object marker) {
        // The marker argument is never read. When this bit is clear the given code is used as it
        // is, and loadActionsByCode throws on a null code.
        if ((mask & 4) != 0) {
            code = repository.getLocaleCode();
        }
        return repository.loadActionsByCode(context, path, code);
    }

    /**
     * Compares two (id, action) pairs by action name with a Collator for the app's locale, so the
     * order follows that language's collation rather than raw character values.
     */
    private static final int compareByName(Pair first, Pair second) {
        Comparator comparator = Collator.getInstance(AppContext.INSTANCE.getLocale());
        return comparator.compare(((ExerciseVo)first.getSecond()).name, ((ExerciseVo)second.getSecond()).name);
    }

    /**
     * Keys each action's coach tips by action id for the current locale; actions with null or
     * empty tips are left out, so an id absent here may still appear in getActionsForPath.
     */
    public final Map<Integer, List<GuideTip>> getTipsForPath(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");
        HashMap<Integer, List<GuideTip>> map = new HashMap<>();
        Map<Integer, ExerciseVo> actions = ActionRepository.loadActionsByCodeDefault(this, context, path, null, 4, null);
        for (Integer key : actions.keySet()) {
            int id = key.intValue();
            ExerciseVo action = actions.get(id);
            Intrinsics.checkNotNull(action);
            List<GuideTip> coachTips = action.coachTips;
            if (coachTips != null && coachTips.size() > 0) {
                map.put(id, coachTips);
            }
        }
        return map;
    }

    public final Map<Integer, ExerciseVo> getActionsForPath(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");
        // Mask 4 with a null code makes the default method substitute getLocaleCode(), so the
        // result is always for the app's current locale.
        return ActionRepository.loadActionsByCodeDefault(this, context, path, null, 4, null);
    }

    public final Map<Integer, ExerciseVo> loadActionsByCode(Context context, String path, String code) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(code, "code");
        // For example, path "actions" and code "en_US" give "actions/en_US", while an empty path
        // gives just "en_US".
        String assetPath = path.length() == 0 ? code : path + File.separator + code;
        Map<Integer, ExerciseVo> cached = cache.get(assetPath);
        // An empty cached map counts as a miss, so an asset that parsed to nothing is read and
        // parsed again on every call.
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        String json = FileUtils.readAsset(context.getAssets(), assetPath);
        // Missing or empty asset text returns a fresh empty map, which is not cached.
        if (json == null || json.length() == 0) {
            return new HashMap();
        }
        Map<Integer, ExerciseVo> actions = parseActions(context, json);
        // The cached copy keeps the actions ordered by their localized name.
        List actionList = CollectionsKt.sortedWith((Iterable) MapsKt.toList(actions), (Comparator<Pair>) (first, second) -> ActionRepository.compareByName(first, second));
        // toMap keeps the sorted pair order in the stored map.
        cache.put(assetPath, MapsKt.toMap((Iterable) actionList));
        // The first load returns the HashMap from parseActions, whose iteration order is
        // unspecified; later calls for the same asset path return the name-ordered cached copy.
        // Both maps hold the same actions.
        return actions;
    }

    /**
     * Each element must have id, name, unit, alternation, speed and tips; the other fields are
     * optional and take defaults. A later element whose id was already seen replaces the earlier
     * action in the map.
     */
    public final Map<Integer, ExerciseVo> parseActions(Context context, String json) {
        Intrinsics.checkNotNullParameter(context, "context");
        Map<Integer, ExerciseVo> map = new HashMap<Integer, ExerciseVo>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jarray = new JSONArray(json);
                int total = jarray.length();
                int index = 0;
                while (index < total) {
                    ExerciseVo action = new ExerciseVo();
                    JSONObject item = jarray.getJSONObject(index);
                    int id = item.getInt("id");
                    String name = item.getString("name");
                    String unit = item.getString("unit");
                    // optString gives an empty string for an absent key, so these four fields
                    // default to empty text.
                    String levelId = item.optString("levelid");
                    String videoUrl = item.optString("videoUrl");
                    String introduce = item.optString("introduce");
                    String imagePath = item.optString("imagePath");
                    List benefit;
                    // benefit stays null, not an empty list, when the key is absent or is not an
                    // array.
                    JSONArray benefitArray = item.optJSONArray("benefit");
                    if (benefitArray != null) {
                        benefit = parseTips(benefitArray);
                    } else {
                        benefit = null;
                    }
                    String muscle = "";
                    if (item.has("muscle")) {
                        muscle = item.getString("muscle");
                        Intrinsics.checkNotNullExpressionValue(muscle, "jsonObject.getString(\"muscle\")");
                    }
                    int wmSpeed;

                    // A missing or zero wmspeed becomes 1000; for example {"wmspeed":0} and an
                    // object without the key both give 1000, while 800 is kept. The value is read
                    // inside the condition only when the key exists.
                    if (!item.has("wmspeed") || (wmSpeed = item.getInt("wmspeed")) == 0) {
                        wmSpeed = 1000;
                    }
                    boolean alternation = item.getBoolean("alternation");
                    // speed is required, so a missing key ends the parse here; a zero value
                    // becomes 1000 below.
                    int speed = item.getInt("speed");
                    if (speed == 0) {
                        speed = 1000;
                    }
                    double kaluli = 0.0;
                    boolean hasKaluli = false;

                    // hasKaluli separates a present key from the 0.0 default; a present but
                    // non-numeric value still yields NaN from optDouble.
                    if (item.has("kaluli")) {
                        kaluli = item.optDouble("kaluli");
                        hasKaluli = true;
                    }
                    // These read optDouble directly, so an absent key leaves NaN rather than 0.0;
                    // etype defaults to 0.
                    double manKaluli = item.optDouble("mankaluli");
                    double womanKaluli = item.optDouble("womankaluli");
                    int etype = item.optInt("etype");
                    ArrayList qicai = new ArrayList();

                    // The qicai, groupactions and replaceaction lists each sit in their own try,
                    // so an exception there is printed and leaves that list as collected so far
                    // without dropping the action.
                    try {
                        if (item.has("qicai")) {
                            JSONArray qicaiArray = item.optJSONArray("qicai");
                            if (qicaiArray != null) {
                                int qicaiCount = qicaiArray.length();
                                int pos = 0;
                                while (pos < qicaiCount) {
                                    String qicaiId = qicaiArray.optString(pos);
                                    Intrinsics.checkNotNullExpressionValue(qicaiId, "qicaiId");
                                    qicai.add(qicaiId);
                                    ++pos;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ArrayList manSpeeds = new ArrayList();
                    ArrayList womanSpeeds = new ArrayList();
                    if (item.has("playspeeds")) {
                        JSONObject playSpeeds = item.optJSONObject("playspeeds");
                        if (playSpeeds != null) {
                            JSONArray manArray = playSpeeds.optJSONArray("man");
                            JSONArray womanArray = playSpeeds.optJSONArray("woman");
                            // Both arrays must exist; if either is missing, both speed lists stay
                            // empty. This block has no try of its own, so an entry without name or
                            // speed throws to the outer catch and ends the whole parse.
                            if (manArray != null && womanArray != null) {
                                int manCount = manArray.length();
                                for (int pos = 0; pos < manCount; ++pos) {
                                    JSONObject manPlay = manArray.getJSONObject(pos);
                                    ExerciseExtra extra = new ExerciseExtra();
                                    extra.name = manPlay.getString("name");
                                    extra.speed = manPlay.getInt("speed");
                                    manSpeeds.add(extra);
                                }
                                int womanCount = womanArray.length();
                                for (int pos = 0; pos < womanCount; ++pos) {
                                    JSONObject womanPlay = womanArray.getJSONObject(pos);
                                    ExerciseExtra extra = new ExerciseExtra();
                                    extra.name = womanPlay.getString("name");
                                    extra.speed = womanPlay.getInt("speed");
                                    womanSpeeds.add(extra);
                                }
                            }
                        }
                    }

                    ArrayList groupActions = new ArrayList();
                    try {
                        if (item.has("groupactions")) {
                            JSONArray groupArray = item.optJSONArray("groupactions");
                            if (groupArray != null) {
                                int groupCount = groupArray.length();
                                for (int pos = 0; pos < groupCount; ++pos) {
                                    // optInt turns a non-numeric entry into 0 instead of failing.
                                    groupActions.add(groupArray.optInt(pos));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ArrayList replaceActions = new ArrayList();
                    try {
                        if (item.has("replaceaction")) {
                            JSONArray replaceArray = item.optJSONArray("replaceaction");
                            if (replaceArray != null) {
                                int replaceCount = replaceArray.length();
                                for (int pos = 0; pos < replaceCount; ++pos) {
                                    replaceActions.add(replaceArray.optInt(pos));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int classId = 0;
                    if (item.has("classid")) {
                        classId = item.optInt("classid");
                    }

                    // getJSONArray throws when tips is missing or not an array, ending the parse
                    // at this element.
                    JSONArray tipsArray = item.getJSONArray("tips");
                    Intrinsics.checkNotNullExpressionValue(tipsArray, "tips");
                    List coachTips = parseTips(tipsArray);
                    action.id = id;
                    action.unit = unit;
                    action.name = unescape(name);
                    action.videoUrl = videoUrl;
                    action.introduce = unescape(introduce);
                    action.benefit = benefit;
                    action.imagePath = imagePath;
                    action.alternation = alternation;
                    action.speed = speed;
                    action.coachTips = coachTips;
                    action.muscle = muscle;
                    action.wmSpeed = wmSpeed;
                    action.parseIndexes();
                    action.manSpeeds = manSpeeds;
                    action.womanSpeeds = womanSpeeds;
                    action.groupActions = groupActions;
                    action.replaceActions = replaceActions;
                    action.classId = classId;
                    action.kaluli = kaluli;
                    action.hasKaluli = hasKaluli;
                    action.manKaluli = manKaluli;
                    action.womanKaluli = womanKaluli;
                    action.etype = etype;
                    action.qicai = qicai;
                    action.levelId = levelId;
                    map.put(id, action);
                    ++index;
                }
                return map;
            } catch (JSONException e) {
                // Control falls through to the event log below and returns the actions added
                // before the failing element, so that element and every later one are dropped.
                e.printStackTrace();
            }
        }
        // Reached only for empty input or a parse error.
        EventLogger.logEvent(context, "SO\u89e3\u6790", "\u89e3\u6790\u5931\u8d25");
        // Callers get an empty or partial map and no exception, so a failure shows only through
        // this event and the printed stack trace.
        return map;
    }

    public final String getLocaleCode() {
        String language = AppContext.INSTANCE.getLocale().getLanguage();
        String country = AppContext.INSTANCE.getLocale().getCountry();
        // Indonesian always returns in_ID whatever the country, and Thai returns th alone even
        // with a country set, so th with TH gives th.
        if (Intrinsics.areEqual(language, "in")) {
            language = "in_ID";
        } else if (Intrinsics.areEqual(language, "th")) {
            language = "th";
        } else if (language.length() != 0 && country != null && country.length() != 0) {
            language = language + "_" + country;
        }
        return language;
    }
}
