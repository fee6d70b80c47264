/*
 * Copies generated R.id values into constants of this package, so the fragments can name their
 * views without importing the app's R class. The values are those of R and follow it when it
 * changes.
 */
package tts;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * View ids of the TTS-not-found screens, under the names the fragments use.
 */
public final class Ids {
    public static final int btn_download = R.id.btn_download;
    public static final int btn_finish = R.id.btn_finish;
    public static final int btn_has_problem = R.id.btn_has_problem;
    public static final int btn_next = R.id.btn_next;
    public static final int btn_no_matter = R.id.btn_no_matter;
    public static final int btn_test = R.id.btn_test;
    public static final int tv_download_tip = R.id.tv_download_tip;
    public static final int tv_language = R.id.tv_language;
    public static final int tv_step = R.id.tv_step;

    private Ids() {
    }
}
