/*
 * Persists the pending revenue total as a float under taichiTroasCache in the private sp_tai_chi
 * preferences, defaulting to 0.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class TaiChiPrefs {

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	public static final TaiChiPrefs INSTANCE = new TaiChiPrefs();

	private TaiChiPrefs() {
	}

	/**
	 * The preferences and one shared editor are cached statically on first use, so later calls
	 * ignore the Context they receive.
	 */
	private SharedPreferences.Editor getEditor(Context context) {
		if (editor == null) {
			editor = getPrefs(context).edit();
		}
		return editor;
	}

	private SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("sp_tai_chi", Context.MODE_PRIVATE);
		}
		return prefs;
	}


	public float getTroas(Context context) {
		return getPrefs(context).getFloat("taichiTroasCache", 0f);
	}

	public void setTroas(Context context, float troas) {
		getEditor(context).putFloat("taichiTroasCache", troas).apply();
	}
}
