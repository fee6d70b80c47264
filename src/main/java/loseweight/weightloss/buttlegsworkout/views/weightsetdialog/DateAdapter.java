/*
 * Feeds a RecyclerView one cell per calendar day: position n is startDate plus n days, and the
 * count runs through endDate inclusive. Binding shows the day of month and a label, which is a
 * fixed string resource for today and dateFormat's text otherwise. It draws the selected day on a
 * red oval and gives days after maxDate a lighter gray. setSelectedDate redraws the previous and
 * new cells and reports the change to the listener. The start, end and max setters only store
 * values, so callers must refresh the adapter afterwards, as HorizontalDatePicker does with
 * notifyDataSetChanged.
 */
package loseweight.weightloss.buttlegsworkout.views.weightsetdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.DrawableFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import strings.StringDecoder;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    private Context context;
    private Date startDate;
    private Date endDate;
    /**
     * The highlighted day; only its day part matters, since every comparison goes through
     * DateUtils.isSameDay.
     */
    private Date selectedDate;
    /**
     * Days after this moment get the lighter gray; the adapter itself still lets them be selected,
     * and only the picker refuses them.
     */
    private Date maxDate;
    private SimpleDateFormat dateFormat;
    private DateAdapter.OnSelectedDateChangeListener selectedDateChangeListener;

    public DateAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        Calendar cal = DateUtils.newWeekCalendar();
        // Moving the calendar one year forward and then two back leaves end one year after the
        // calendar's starting time and start one year before it, so the strip spans about two
        // years of days with the current day near the middle.
        cal.add(Calendar.YEAR, 1);
        Date end = cal.getTime();
        cal.add(Calendar.YEAR, -2);
        Date start = cal.getTime();
        this.context = context;
        this.startDate = start;
        this.endDate = end;
        // Both begin as the current moment, so today starts selected and is also the last day
        // drawn in the darker gray.
        this.selectedDate = new Date();
        this.maxDate = new Date();
        dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), context.getResources().getConfiguration().locale);
    }

    /**
     * Position 0 is startDate itself and position 3 is three days later; getPositionOfDate maps
     * the other way through DateUtils.daysBetween.
     */
    public Date getDateAtPosition(int position) {
        Calendar cal = DateUtils.newWeekCalendar();
        cal.setTime(startDate);
        cal.add(Calendar.DAY_OF_MONTH, position);
        return cal.getTime();
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void onBindViewHolder(DateAdapter.DateViewHolder holder, int position) {
        Calendar cal = DateUtils.newWeekCalendar();
        cal.setTime(startDate);
        cal.add(Calendar.DAY_OF_MONTH, position);
        // Concatenating with an empty string turns the int day of month into text.
        holder.valueText.setText(cal.get(Calendar.DAY_OF_MONTH) + "");

        // Today's cell gets a fixed string resource instead of the formatted label.
        if (DateUtils.isSameDay(cal.getTime(), DateUtils.newWeekCalendar().getTime())) {
            holder.abbrText.setText(context.getString(2131821175));
        } else {
            holder.abbrText.setText(dateFormat.format(cal.getTime()));
        }

        Calendar selectedCal = DateUtils.newWeekCalendar();
        selectedCal.setTime(selectedDate);

        // normalColor holds a color resource id, not a color; it is resolved with getColor for the
        // label and, on unselected days, for the number too.
        int textColor;
        int normalColor;
        // Selected day: red oval, white number, red label.
        if (DateUtils.isSameDay(cal.getTime(), selectedCal.getTime())) {
            normalColor = R.color.red;
            holder.valueText.setBackground(DrawableFactory.createOval(context.getResources().getColor(R.color.red)));
            textColor = Color.WHITE;
        } else {
            // 0xfff8f8f8 is an opaque ARGB literal used for the oval behind every unselected day.
            holder.valueText.setBackground(DrawableFactory.createOval(0xfff8f8f8));
            // The day is compared against the full moment of maxDate; a later day gets gray_d6,
            // any other day gray_6d.
            if (cal.getTime().after(maxDate)) {
                normalColor = R.color.gray_d6;
            } else {
                normalColor = R.color.gray_6d;
            }
            textColor = context.getResources().getColor(normalColor);
        }
        holder.valueText.setTextColor(textColor);
        holder.abbrText.setTextColor(context.getResources().getColor(normalColor));
    }

    @Override
    public DateAdapter.DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.date_item, parent, false);
        DateAdapter.DateViewHolder vh = new DateAdapter.DateViewHolder(view);
        return vh;
    }

    public int getPositionOfDate(Date date) {
        return DateUtils.daysBetween(startDate, date);
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public int getItemCount() {
        // The +1 makes endDate itself a cell, so start equal to end still gives one day.
        return DateUtils.daysBetween(startDate, endDate) + 1;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setSelectedDate(Date selectedDate) {
        // Choosing the same day again does nothing, so there is no redraw and no callback.
        if (!DateUtils.isSameDay(this.selectedDate, selectedDate)) {
            Date oldDate = this.selectedDate;
            // The old position is taken before the field is overwritten, so both cells can be
            // redrawn: the old one loses its red oval and the new one gains it.
            int oldPosition = getPositionOfDate(oldDate);
            this.selectedDate = selectedDate;
            notifyItemChanged(oldPosition);
            notifyItemChanged(getPositionOfDate(this.selectedDate));
            if (selectedDateChangeListener != null) {
                selectedDateChangeListener.onSelectedDateChanged(oldDate, this.selectedDate);
            }
        }
    }

    public void setSelectedDateChangeListener(OnSelectedDateChangeListener selectedDateChangeListener) {
        this.selectedDateChangeListener = selectedDateChangeListener;
    }

    /**
     * A new start shifts the day every position holds, so the whole adapter must be refreshed
     * afterwards.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Holds the two text views of one date_item cell, looked up once when the view is created.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView abbrText;

        public DateViewHolder(View v) {
            super(v);
            valueText = v.findViewById(R.id.value_text);
            abbrText = v.findViewById(R.id.abbr_text);
        }
    }

    public interface OnSelectedDateChangeListener {
        /**
         * from is the previously selected date, and to is the new one.
         */
        void onSelectedDateChanged(Date from, Date to);
    }

}
