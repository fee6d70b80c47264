/*
 * Merges a remote and a local JSON array of MedalRecord objects into one array sorted by id. Both
 * arrays are parsed into records and all local records are kept. Each remote record either lowers
 * the time of the local record with the same id or is added with status -1. Every changed or added
 * record is saved through MedalStore along the way.
 */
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

        /**
         * Returns 0 when either record is null; otherwise orders by id, ascending.
         */
        private static final int compareById(MedalRecord medalRecord, MedalRecord medalRecord2) {
            if (medalRecord != null && medalRecord2 != null) {
                return Intrinsics.compare(medalRecord.getId(), medalRecord2.getId());
            }
            return 0;
        }

        /**
         * A null array gives an empty list. An element that is not a JSON object makes
         * getJSONObject throw JSONException. Each record starts from fixed constructor values and
         * is then filled by fromJson.
         */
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

        public final JSONArray mergeWorkouts(Context context, JSONArray remoteArray, JSONArray localArray) throws JSONException {
            Object next;
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            // With no remote data, the local array is returned as is: the same instance, not
            // re-sorted. When both arrays are null, the result is an empty array.
            if (remoteArray == null && localArray != null) {
                return localArray;
            }
            JSONArray mergedArray = new JSONArray();
            List<MedalRecord> remoteRecords = parseWorkouts(remoteArray);
            List<MedalRecord> localRecords = parseWorkouts(localArray);
            List mergedRecords = new ArrayList();
            mergedRecords.addAll(localRecords);
            for (MedalRecord remoteRecord : remoteRecords) {
                // Find the record with the same id among the second list
                Iterator it = localRecords.iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        boolean matches = ((MedalRecord) next).getId() == remoteRecord.getId();
                        if (matches) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                MedalRecord localRecord = (MedalRecord) next;
                if (localRecord != null) {
                    // The earlier non-zero time wins. Remote 300 against local 500 sets the local
                    // record to 300 and saves it, and because it is the same object as in
                    // mergedRecords, the output shows 300. A remote 0 or a later time leaves the
                    // local record untouched, and the remote copy is dropped.
                    if (remoteRecord.getTime() != 0 && remoteRecord.getTime() < localRecord.getTime()) {
                        localRecord.setTime(remoteRecord.getTime());
                        MedalStore.INSTANCE.saveRecord(context, localRecord);
                    }
                } else {
                    // Remote-only records are marked -1, added and saved. Since only local records
                    // are searched, two remote records sharing a new id are both added.
                    remoteRecord.setStatus(-1);
                    mergedRecords.add(remoteRecord);
                    MedalStore.INSTANCE.saveRecord(context, remoteRecord);
                }
            }
            // Collections.sort is stable, so records with equal ids keep their insertion order,
            // with local ones before added remote ones.
            Collections.sort(mergedRecords, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    return WorkoutSyncHolder.WorkoutMerger.compareById((MedalRecord) obj, (MedalRecord) obj2);
                }
            });
            Iterator it2 = mergedRecords.iterator();
            while (it2.hasNext()) {
                mergedArray.put(((MedalRecord) it2.next()).toJson());
            }
            return mergedArray;
        }
    }
}
