package app.layout;

import android.view.View;

public interface ViewModeController {

    int getMode();

    /**
     * The value given here is the one getMode reports; the parameter is named color.
     */
    void setMode(int color);

    View decorate(View contentView);
}
