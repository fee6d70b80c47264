/*
 * Builds the answer list for the squats-count guide question from a string array resource. It
 * marks the answer whose title equals the saved text as selected. The list is built on the first
 * getItems call and kept for later calls.
 */
package viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseViewModel;
import app.calendar2.SettingsPrefs;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import model.SquatsCountItem;

import strings.StringDecoder;

/**
 * The answers of the squats-count question, with the title saved before marked as selected.
 */
public final class GuideSquatsCountViewModel extends BaseViewModel {

    /**
     * Stays null until the first getItems call, which fills it; later calls return the same list.
     */
    private List<SquatsCountItem> items;

    public GuideSquatsCountViewModel(Application application) {
        super(application);
    }

    public final List<SquatsCountItem> getItems() {
        if (items == null) {
            String saved = SettingsPrefs.getString3(getAppContext(), StringDecoder.decode("", ""), "");
            String[] titles = getAppContext().getResources().getStringArray(R.array.guide_squats_count);
            items = new ArrayList<>();
            boolean found = false;
            for (String title : titles) {
                // Only the first title equal to the saved text is selected, so a repeated title in
                // the array is marked once; empty or null saved text selects nothing.
                boolean selected = !found && saved != null && saved.length() > 0 && saved.equals(title);
                found |= selected;
                items.add(new SquatsCountItem(title, selected));
            }
        }
        return items;
    }
}
