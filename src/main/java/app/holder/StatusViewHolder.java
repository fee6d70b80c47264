/*
 * Holds the views of a status row as public fields found once by id: the icon, root group, title,
 * exercise and selection texts, and the LinearLayout with id ll_ad.
 */
package app.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

public class StatusViewHolder extends RecyclerView.ViewHolder {

    public ImageView statusIcon;
    public ViewGroup root;
    public TextView title, exercise, selectText;
    public LinearLayout adContainer;

    public StatusViewHolder(View itemView) {
        super(itemView);
        statusIcon = itemView.findViewById(R.id.iv_status);
        root = itemView.findViewById(R.id.ly_root);
        title = itemView.findViewById(R.id.tv_title);
        exercise = itemView.findViewById(R.id.tv_exercise);
        selectText = itemView.findViewById(R.id.select_tv);
        adContainer = itemView.findViewById(R.id.ll_ad);
    }

    /**
     * Callback taking a row position; this holder stores no such listener and never calls it.
     */
    public interface ItemSelectListener {
        public void onItemSelected(int pos);
    }
}
