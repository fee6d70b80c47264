/*
 * Builds the answer list for the motivations guide question from a string array resource. It reads
 * the saved answer text from settings once and marks each answer whose array index appears in that
 * text. The list is made on the first getItems call and kept, so later calls return the same list
 * and do not see any setting saved since then.
 */
package viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.base.BaseViewModel;
import app.calendar2.SettingsPrefs;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import model.MotivateItem;

import strings.StringDecoder;

/**
 * The answers of the motivations question, with the ones saved before (their indices joined by
 * the separator) marked as selected.
 */
public final class GuideMotivatesViewModel extends BaseViewModel {

    /**
     * Stays null until the first getItems call; after that it holds the built list, and each later
     * call returns the same object.
     */
    private List<MotivateItem> items;

    public GuideMotivatesViewModel(Application application) {
        super(application);
    }

    public final List<MotivateItem> getItems() {
        if (items == null) {
            // The saved value is a run of decimal indices joined by a separator; when nothing is
            // saved the default is empty text, so no answer starts selected.
            String saved = SettingsPrefs.getString3(getAppContext(), StringDecoder.decode("", ""), "");
            List<String> savedIndices = new ArrayList<>();
            if (saved != null && saved.length() > 0) {
                // Pattern.quote makes the separator match literally, with no regex meaning; empty
                // pieces, such as the one before a leading separator, are dropped.
                for (String part : saved.split(Pattern.quote(StringDecoder.decode("", "")))) {
                    if (part.length() > 0) {
                        savedIndices.add(part);
                    }
                }
            }
            String[] titles = getAppContext().getResources().getStringArray(R.array.guide_motivates);
            items = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                // The index is matched as its decimal text, so the answer at index 2 is selected
                // only if the piece "2" was saved, and "02" would not match.
                items.add(new MotivateItem(titles[i], savedIndices.contains(String.valueOf(i))));
            }
        }
        return items;
    }
}
