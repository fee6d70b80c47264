/*
 * Serializable exercise record with public fields, a copy method and a parser for the
 * dash-separated index string. copy() copies scalar and string fields directly. It gives each list
 * except equipment a new ArrayList and rebuilds each GuideTip and ExerciseExtra entry as a new
 * object. parseIndexes() fills indexList from indexes, so indexList matches indexes only after it
 * has been called.
 */
package app.exercise.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseVo implements Serializable {
    public int id;
    public String name;
    public String introduce;
    public String unit;
    public String imagePath;
    public String videoUrl;
    public String level;
    public boolean alternation;
    public int speed;
    public int wmSpeed;
    public String indexes;
    public int count;
    public double caloriesPerSecond;
    public double caloriesPerRep;
    public double weightFactor;
    public int sortOrder;
    public boolean timed;
    public List<String> equipment;
    /**
     * extras and relatedExtras start as empty lists, so a new instance holds null here only if a
     * caller assigns it.
     */
    public List<ExerciseExtra> extras = new ArrayList<>();
    public List<ExerciseExtra> relatedExtras = new ArrayList<>();
    public List<GuideTip> coachTips;
    public List<GuideTip> benefit;

    public List<Integer> mirrorIndexes;
    public List<Integer> indexList;
    public List<Integer> alternativeIndexes;

    // As read from the exercise JSON by ActionRepository.parseActions.
    public String muscle;
    /**
     * The speed, action and qicai lists start empty. copy relies on this for manSpeeds and
     * womanSpeeds when the source list is null.
     */
    public List<ExerciseExtra> manSpeeds = new ArrayList<>();
    public List<ExerciseExtra> womanSpeeds = new ArrayList<>();
    public List<Integer> groupActions = new ArrayList<>();
    public List<Integer> replaceActions = new ArrayList<>();
    public int classId;
    public double kaluli;
    public boolean hasKaluli;
    public double manKaluli;
    public double womanKaluli;
    public int etype;
    public List<String> qicai = new ArrayList<>();
    public String levelId;

    public ExerciseVo copy() {
        ExerciseVo exercise = new ExerciseVo();
        exercise.id = id;
        exercise.name = name;
        exercise.introduce = introduce;
        exercise.unit = unit;
        exercise.imagePath = imagePath;
        exercise.videoUrl = videoUrl;
        exercise.alternation = alternation;
        exercise.speed = speed;
        exercise.wmSpeed = wmSpeed;
        exercise.indexes = indexes;
        exercise.count = count;
        exercise.caloriesPerSecond = caloriesPerSecond;
        exercise.caloriesPerRep = caloriesPerRep;
        exercise.weightFactor = weightFactor;
        exercise.timed = timed;
        exercise.sortOrder = sortOrder;
        // equipment is shared by reference, so a change to the list through either object shows in
        // both.
        exercise.equipment = equipment;
        exercise.level = level;
        exercise.muscle = muscle;
        exercise.classId = classId;
        exercise.kaluli = kaluli;
        exercise.hasKaluli = hasKaluli;
        exercise.manKaluli = manKaluli;
        exercise.womanKaluli = womanKaluli;
        exercise.etype = etype;
        exercise.levelId = levelId;
        // A null list stays null in the copy. Otherwise the copy owns a new list with the same
        // elements.
        exercise.groupActions = groupActions == null ? null : new ArrayList<>(groupActions);
        exercise.replaceActions = replaceActions == null ? null : new ArrayList<>(replaceActions);
        exercise.qicai = qicai == null ? null : new ArrayList<>(qicai);
        // When the source list is null, the copy keeps the empty list from its field initialiser
        // rather than null, unlike groupActions.
        if (manSpeeds != null) {
            exercise.manSpeeds = copySpeeds(manSpeeds);
        }
        if (womanSpeeds != null) {
            exercise.womanSpeeds = copySpeeds(womanSpeeds);
        }
        // benefit and coachTips have no initialiser, so a null source leaves them null in the
        // copy. Each tip is rebuilt from its type and text.
        if (benefit != null) {
            exercise.benefit = new ArrayList<>();
            for (GuideTip tips: benefit) {
                GuideTip tip = new GuideTip(tips.getType(), tips.getTips());
                exercise.benefit.add(tip);
            }
        }
        if (coachTips != null) {
            exercise.coachTips = new ArrayList<>();
            for (GuideTip tips: coachTips) {
                GuideTip tip = new GuideTip(tips.getType(), tips.getTips());
                exercise.coachTips.add(tip);
            }
        }
        if (indexList != null) {
            exercise.indexList = new ArrayList<>();
            exercise.indexList.addAll(indexList);
        }
        if (mirrorIndexes != null) {
            exercise.mirrorIndexes = new ArrayList<>();
            exercise.mirrorIndexes.addAll(mirrorIndexes);
        }
        if (alternativeIndexes != null) {
            exercise.alternativeIndexes = new ArrayList<>();
            exercise.alternativeIndexes.addAll(alternativeIndexes);
        }
        // Only key and value are carried over, so name and speed on the copied entries stay null
        // and 0. A null source list leaves the copy with its initialised empty list.
        if (extras != null) {
            exercise.extras = new ArrayList<>();
            for (ExerciseExtra e: extras) {
                ExerciseExtra extra = new ExerciseExtra();
                extra.key = e.key;
                extra.value = e.value;
                exercise.extras.add(extra);
            }
        }
        if (relatedExtras != null) {
            exercise.relatedExtras = new ArrayList<>();
            for (ExerciseExtra e: relatedExtras) {
                ExerciseExtra extra = new ExerciseExtra();
                extra.key = e.key;
                extra.value = e.value;
                exercise.relatedExtras.add(extra);
            }
        }
        return exercise;
    }

    // A new entry for each play speed, with its animation name and speed.
    private static List<ExerciseExtra> copySpeeds(List<ExerciseExtra> speeds) {
        List<ExerciseExtra> copies = new ArrayList<>();
        for (ExerciseExtra e: speeds) {
            // key and value are not copied, so each new entry holds null and 0 for them.
            ExerciseExtra extra = new ExerciseExtra();
            extra.name = e.name;
            extra.speed = e.speed;
            copies.add(extra);
        }
        return copies;
    }

    public boolean isTimeUnit() {
        // True only for the exact, case-sensitive unit "s". A null or empty unit, "S" or "sec"
        // gives false.
        return !TextUtils.isEmpty(unit) && TextUtils.equals("s", unit);
    }

    /**
     * indexes = "0-1-2-3-4-5-6" 格式的字符串，解析后存入 indexList；"-1" 解析为 [-1]
     */
    public void parseIndexes() {
        // The list is replaced on every call, so earlier contents are dropped. A null or empty
        // indexes value leaves the list empty.
        indexList = new ArrayList<>();
        if (TextUtils.equals("-1", indexes)) {
            indexList.add(-1);
        } else if (!TextUtils.isEmpty(indexes)) {
            // Example: "0-2-x-4" splits into "0", "2", "x" and "4". "x" fails isDigitsOnly and is
            // skipped, giving [0, 2, 4]. "-1-2" splits into "", "1" and "2", giving [1, 2],
            // because only the exact string "-1" keeps its sign.
            String[] arr = indexes.split("-");
            if (arr != null && arr.length > 0) {
                for (String value : arr) {
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        // A digit run beyond the int range makes parseInt throw
                        // NumberFormatException, and nothing here catches it.
                        int index = Integer.parseInt(value);
                        indexList.add(index);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only some fields are printed. count, the calorie values, indexes and every list except
        // the tips are left out.
        return "ExerciseVo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", introduce='" + introduce + '\'' +
                ", unit='" + unit + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", alternation=" + alternation +
                ", speed=" + speed +
                ", wmSpeed=" + wmSpeed +
                ", coachTips=" + coachTips +
                ", benefit=" + benefit +
                '}';
    }
}
