/*
 * A dialog button listener that passes each click, with its dialog and button index unchanged, to
 * DebugMenu.onCloseClicked.
 */
package app.debugmenu;

import android.content.DialogInterface;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DebugMenu.onCloseClicked(dialog, which);
    }
}
