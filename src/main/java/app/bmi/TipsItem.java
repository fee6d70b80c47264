/*
 * A result-screen card that shows one tip a day from a two-column string table and opens
 * TipsActivity when tapped, logging the tap. createView loads the table, reads a stored timestamp
 * and tip index, moves on to the next index when the stored day differs from today, and fills the
 * title and content. An index outside the table hides the card, and a "new" dot is shown on a new
 * day. It reads the stored timestamp and index but never writes them.
 */
package app.bmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import loseweight.weightloss.buttlegsworkout.activity.TipsActivity;

import app.ads2.AdProvider;
import analytics.EventLogger;
import app.calendar2.StringTableLoader;
import strings.StringDecoder;

public class TipsItem extends AdProvider {

    private Context context;

    @Override
    public String getTitle() {
        return StringDecoder.decode("", "");
    }

    @Override
    public View createView(final Activity activity, ViewGroup rootView) {
        context = activity;
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_result_tips_item, rootView, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TipsActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), 2);
                activity.startActivity(intent);
                EventLogger.logEvent(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });

        TextView titleText = (TextView) itemView.findViewById(R.id.title_tv);
        TextView contentText = (TextView) itemView.findViewById(R.id.content_tv);
        ImageView showNewIV = (ImageView) itemView.findViewById(R.id.point_new);

        StringTableLoader.TextTable table = StringTableLoader.loadStrings(activity);
        String[] titles = table.firstColumn;
        String[] content = table.secondColumn;

        // Both values default to 0 when nothing has been stored.
        Long timestamp = PreferenceHelper.getLong2(activity, StringDecoder.decode("", ""), 0L);
        int index = PreferenceHelper.readIntSetting(activity, StringDecoder.decode("", ""), 0);
        // A new day moves on to the next tip
        if ((timestamp != 0 || index != 0) && !WorkoutUtils.isSameDay(timestamp, System.currentTimeMillis()) && index >= 0) {
            ++index;
        }

        String title = "";
        String text = "";

        try {
            // An out-of-range index, such as index 10 with 10 titles, hides the whole card, even
            // though the last tip's text is still loaded.
            if (index < 0 || index >= titles.length) {
                if (titles != null && titles.length > 0) {
                    title = titles[titles.length - 1];
                }
                text = content[titles.length - 1];
                itemView.setVisibility(View.GONE);
            } else {
                title = titles[index];
                text = content[index];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WorkoutUtils.setTextOrEmpty(titleText, title);
        WorkoutUtils.setTextOrEmpty(contentText, text);
        // The dot follows the same day test as the advance, so it only shows when the index was
        // moved on or was never stored.
        if (!WorkoutUtils.isSameDay(timestamp, System.currentTimeMillis()) && index >= 0) {
            showNewIV.setVisibility(View.VISIBLE);
        }else {
            showNewIV.setVisibility(View.GONE);
        }

        return itemView;
    }

    @Override
    public boolean isAlwaysVisible() {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
