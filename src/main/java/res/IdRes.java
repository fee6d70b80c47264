/*
 * Aliases five R.id constants of the share dialog as int fields; the private constructor keeps the
 * class a constant holder.
 */
package res;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * View ids of the share dialog (layout share_dialog), under the names the share code uses.
 */
public final class IdRes {
    public static final int titleText = R.id.title_text;
    public static final int contentText = R.id.content_tv;
    public static final int openButton = R.id.btn_ok;
    public static final int cancelButton = R.id.cancel_tv;
    public static final int shareButton = R.id.btn_share;

    private IdRes() {
    }
}
