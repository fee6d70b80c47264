/*
 * Holds the views of one selectable list row, looking each up once by id when the holder is built.
 * Getters expose them so binding code can set the image, check icon, progress, texts and VIP tag
 * without repeated searches.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

public class ChooseItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconCheck;
    private ImageView image;
    private ProgressBar progressBar;
    private TextView name;
    private TextView description;
    private AppCompatTextView vipTag;
    private TextView progressText;

    /**
     * Each lookup returns null if the inflated row lacks that id, and the matching getter then
     * returns null too.
     */
    public ChooseItemViewHolder(View itemView) {
        super(itemView);
        iconCheck = itemView.findViewById(R.id.icon_check_butt);
        image = itemView.findViewById(R.id.image_butt);
        progressBar = itemView.findViewById(R.id.progress_butt);
        name = itemView.findViewById(R.id.item_choose_name);
        description = itemView.findViewById(R.id.item_choose_description);
        // The view with id vip_tag must be an AppCompatTextView or this assignment fails with a
        // ClassCastException.
        vipTag = itemView.findViewById(R.id.vip_tag);
        progressText=itemView.findViewById(R.id.progress_tv);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getIconCheck() {
        return iconCheck;
    }

    public ImageView getImage() {
        return image;
    }


    public TextView getProgressText() {
        return progressText;
    }

    public TextView getDescription() {
        return description;
    }

    public TextView getName() {
        return name;
    }

    public AppCompatTextView getVipTag() {
        return vipTag;
    }
}
