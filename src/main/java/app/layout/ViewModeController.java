package app.layout;

import android.view.View;

public interface ViewModeController {

    int getMode();

    /**
     * The value given here is the one getMode reports.
     */
    void setMode(int mode);

    View decorate(View contentView);
}
