package app.calendar2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import loseweight.weightloss.buttlegsworkout.utils.MedalStore;
import model.MedalRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WorkoutSyncHolder {
    public static final WorkoutMerger merger = new WorkoutMerger(null);

    public static final class WorkoutMerger {
        private WorkoutMerger() {
        }

        public WorkoutMerger(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private static final int compareById(MedalRecord medalRecord, MedalRecord medalRecord2) {
            if (medalRecord != null && medalRecord2 != null) {
                return Intrinsics.compare(medalRecord.getId(), medalRecord2.getId());
            }
            return 0;
        }

        public final List<MedalRecord> parseWorkouts(JSONArray jSONArray) throws JSONException {
            ArrayList arrayList = new ArrayList();
            if (jSONArray != null) {
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    int flags = 7 << 0 | 0;
                    MedalRecord medalRecord = new MedalRecord(0, 0L, 0, 4, null);
                    Intrinsics.checkNotNullExpressionValue(jSONObject, StringDecoder.decode("", ""));
                    medalRecord.fromJson(jSONObject);
                    arrayList.add(medalRecord);
                }
            }
            return arrayList;
        }

        public final JSONArray mergeWorkouts(Context context, JSONArray jSONArray, JSONArray jSONArray2) throws JSONException {
            Object next;
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            if (jSONArray == null && jSONArray2 != null) {
                return jSONArray2;
            }
            JSONArray jSONArray3 = new JSONArray();
            List<MedalRecord> listParseWorkouts = parseWorkouts(jSONArray);
            List<MedalRecord> listParseWorkouts2 = parseWorkouts(jSONArray2);
            List arrayList = new ArrayList();
            arrayList.addAll(listParseWorkouts2);
            for (MedalRecord medalRecord : listParseWorkouts) {
                // Find the record with the same id among the second list
                Iterator it = listParseWorkouts2.iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        boolean matches = ((MedalRecord) next).getId() == medalRecord.getId();
                        if (matches) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                MedalRecord medalRecord2 = (MedalRecord) next;
                if (medalRecord2 != null) {
                    if (medalRecord.getTime() != 0 && medalRecord.getTime() < medalRecord2.getTime()) {
                        medalRecord2.setTime(medalRecord.getTime());
                        MedalStore.INSTANCE.saveRecord(context, medalRecord2);
                    }
                } else {
                    medalRecord.setStatus(-1);
                    arrayList.add(medalRecord);
                    MedalStore.INSTANCE.saveRecord(context, medalRecord);
                }
            }
            Collections.sort(arrayList, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    return WorkoutSyncHolder.WorkoutMerger.compareById((MedalRecord) obj, (MedalRecord) obj2);
                }
            });
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                jSONArray3.put(((MedalRecord) it2.next()).toJson());
            }
            return jSONArray3;
        }
    }
}
