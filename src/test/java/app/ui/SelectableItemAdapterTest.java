package app.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import start.BehindGuards;

/** The debug menu's list of ad switches: a row rebound to another switch saves nothing for the one it held. */
public class SelectableItemAdapterTest extends BehindGuards {

    private static SelectableItemAdapter.SelectableItem item(String key, boolean checked) {
        SelectableItemAdapter.SelectableItem item = new SelectableItemAdapter.SelectableItem();
        item.key = key;
        item.title = key;
        item.checked = checked;
        return item;
    }

    @Test
    public void reboundRowLeavesThePreviousItemsSetting() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SelectableItemAdapter adapter = new SelectableItemAdapter(activity, Arrays.asList(item("on", true), item("off", false)));
        SelectableItemAdapter.CheckViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        assertTrue(PreferenceHelper.getBoolean2(activity, "on", true));
    }
}
