/*
 * Shows a list of labeled check boxes; each one flips its item's checked flag and saves that value
 * as a boolean preference under the item's key. The adapter keeps the caller's list itself, so
 * changes to the flags can be seen through that same list.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import java.util.List;

public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.CheckViewHolder> {
    private List<SelectableItem> items;

    /**
     * key is the preference name that is written, title is the check box text, and checked is the
     * state shown in the list.
     */
    public static class SelectableItem {
        public String key;
        public String title;
        public boolean checked;
    }

    private Activity activity;

    public SelectableItemAdapter(Activity activity, List<SelectableItem> list) {
        this.activity = activity;
        items = list;
    }

    @Override
    public void onBindViewHolder(CheckViewHolder checkViewHolder, int position) {
        final SelectableItem item = items.get(position);
        // The old listener is removed first, so setChecked on a recycled holder cannot fire it and
        // save this item's state under the previous item's key.
        checkViewHolder.checkBox.setOnCheckedChangeListener(null);
        checkViewHolder.checkBox.setChecked(item.checked);
        checkViewHolder.checkBox.setText(item.title);
        checkViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The in-memory flag is updated together with the saved preference, so rebinding
                // this row later shows the new state.
                item.checked = isChecked;
                PreferenceHelper.saveBoolean(activity, item.key, isChecked);
            }
        });
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_fullads_show_item, parent, false);
        return new CheckViewHolder(itemLayout);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CheckViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public CheckViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_item);
        }
    }
}
