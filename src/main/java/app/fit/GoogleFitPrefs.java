/*
 * Reads and writes Google Fit sync state in one private SharedPreferences file: whether the option
 * is enabled, whether the user is authed, and the end time of the last synced workout. Getters
 * return false or 0 when a key is missing. Setters use apply, which writes to disk in the
 * background, but later reads in the same process see the new value at once.
 */
package app.fit;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleFitPrefs {
   public static final GoogleFitPrefs INSTANCE = new GoogleFitPrefs();

   private GoogleFitPrefs() {
   }

   private final SharedPreferences prefs(Context context) {
      return context.getSharedPreferences("GoogleFit_Sp", Context.MODE_PRIVATE);
   }

   public static final long getLastUpdateTime(Context context) {
      return INSTANCE.prefs(context).getLong("google_fit_last_update_time", 0L);
   }

   public static final boolean isAuthed(Context context) {
      return INSTANCE.prefs(context).getBoolean("google_fit_authed", false);
   }

   public static final boolean isOptionEnabled(Context context) {
      return INSTANCE.prefs(context).getBoolean("google_fit_option", false);
   }

   public static final void setAuthed(Context context, boolean authed) {
      INSTANCE.prefs(context).edit().putBoolean("google_fit_authed", authed).apply();
   }

   public static final void setLastUpdateTime(Context context, long timeMs) {
      INSTANCE.prefs(context).edit().putLong("google_fit_last_update_time", timeMs).apply();
   }

   public static final void setOptionEnabled(Context context, boolean enable) {
      INSTANCE.prefs(context).edit().putBoolean("google_fit_option", enable).apply();
   }
}
