/*
 * Fills a settings ListView from a list of ProgressState items, one row each. getProgress() picks
 * the row kind: 5 is a section title that shows only its label and cannot be clicked, 0 shows an
 * arrow, and 2 shows a switch checked from isExpanded(). Row views are reused through a holder
 * kept in the view tag. Each clickable row forwards taps to the given OnItemClickListener with its
 * position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import locale.AppContext;
import workout.ProgressState;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProgressState> items;
    private AdapterView.OnItemClickListener itemClickListener;

    public SettingListAdapter(Context context, ArrayList<ProgressState> items, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        // The list is held, not copied, so the caller must call notifyDataSetChanged after
        // changing it.
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SettingViewHolder holder;

        // A new row is inflated, using the RTL layout for right-to-left locales, and its child
        // views are cached in the tag; a reused row reads the holder back.
        if (view == null) {
            if (!AppContext.isRtl(context)) {
                view = LayoutInflater.from(context).inflate(R.layout.setting_list_item_subtitle, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.ldrtl_setting_list_item_subtitle, null);
            }
            holder = new SettingViewHolder();
            holder.subTitle = view.findViewById(R.id.sub_title);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            holder.itemText = view.findViewById(R.id.item);
            holder.itemSwitch = view.findViewById(R.id.item_radio);
            holder.itemDetail = view.findViewById(R.id.item_detail);
            holder.icon = view.findViewById(com.airbnb.lottie.R.id.icon);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            holder.arrowView = view.findViewById(R.id.iv_item_arrow);
            view.setTag(holder);
        } else {
            holder = (SettingViewHolder) view.getTag();
        }

        ProgressState item = items.get(position);

        // A title row hides the clickable layout and clears its click listener, which a recycled
        // row may still carry.
        if (item.getProgress() == 5) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);

            holder.subTitle.setText(item.getLabel());
            holder.itemLayout.setOnClickListener(null);
        } else {
            holder.bottomLine.setVisibility(item.isEnabled()?View.VISIBLE:View.GONE);

            holder.subTitle.setVisibility(View.GONE);
            // isLocked() hides the row body while the row keeps its slot in the list.
            holder.itemLayout.setVisibility(item.isLocked() ? View.GONE : View.VISIBLE);

            holder.itemText.setText(item.getLabel());
            // Values other than 0 and 2 leave the switch and arrow as they were on the reused
            // view.
            switch (item.getProgress()) {
                case 0:
                    holder.itemSwitch.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemSwitch.setVisibility(View.VISIBLE);
                    holder.itemSwitch.setChecked(item.isExpanded());
                    holder.itemDetail.setVisibility(View.GONE);
                    break;
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The parent argument is null and the id is 0, so listeners must rely on
                        // the position alone.
                        itemClickListener.onItemClick(null, view, position, 0);
                    }
                }
            });
        }


        // Runs for every row kind after the switch, so a nonempty subtitle shows the detail line
        // even on switch rows.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.itemDetail.setVisibility(View.VISIBLE);
            holder.itemDetail.setText(item.getSubtitle());
        } else {
            holder.itemDetail.setVisibility(View.GONE);
        }
        // getCount() holds a drawable resource id, and 0 means the row has no icon.
        if (item.getCount() != 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getCount());
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows (value 5) report as disabled so the list does not treat them as selectable.
        return !(items.get(position).getProgress() == 5);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class SettingViewHolder {

        private TextView subTitle;
        private ConstraintLayout itemLayout;
        private ImageView icon;
        private TextView itemText;
        private SwitchCompat itemSwitch;
        private TextView itemDetail;
        private View bottomLine;
        private View arrowView;
    }
}
