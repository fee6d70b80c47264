/*
 * Shows the DateAdapter days in a horizontal RecyclerView inflated from horizontal_date_picker,
 * and keeps the selection on the day the user settles on. When a scroll goes idle, snapToCenter
 * picks the middle visible position, clamps it to maxDate's position, centers it and selects it.
 * Tapping a day at or before maxDate selects and centers it. The public setters forward range,
 * limit and selection to the adapter and refresh it.
 */
package loseweight.weightloss.buttlegsworkout.views.weightsetdialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import screen.ScreenUtils;

import java.util.Date;

import strings.StringDecoder;

public class HorizontalDatePicker extends LinearLayout {

    private RecyclerView recyclerView;

    /**
     * Kept here as well as in the adapter because snapping and tapping read it to stop the
     * selection landing after it; setMaxDate updates both copies.
     */
    private Date maxDate;

    private RecyclerView.OnScrollListener scrollListener;

    public HorizontalDatePicker(Context context) {
        super(context);
        // maxDate is set before initView because the listeners built there read it.
        maxDate = new Date();

        initView();
    }

    public HorizontalDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxDate = new Date();

        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HorizontalDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxDate = new Date();

        initView();
    }

    private void centerItem(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 250 dp is converted to pixels and halved, then passed to O2 along with the position; for
        // example 500 px at density 2 gives 250.
        int center = ScreenUtils.dpToPx(getContext(), 250.0F);
        // scrollListener is handed to e1 before O2 and back to q after it, the same pair that
        // wraps the tap handling below.
        this.recyclerView.e1(scrollListener);
        layoutManager.O2(position, center / 2);
        this.recyclerView.q(scrollListener);
    }

    private void snapToCenter(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        // The middle of the span between e2 and k2 is chosen; for example 10 and 17 give 7,
        // trimmed to 6, so the center is position 13.
        int firstPosition = layoutManager.e2();
        int childCount = layoutManager.k2() - firstPosition;
        if ((childCount & 0x1) != 0) {
            childCount = childCount - 1;
        }
        int centerPosition = firstPosition + childCount / 2;
        // Clamping to maxDate's position keeps a fling past the allowed end from selecting a later
        // day.
        int maxIndex = adapter.getPositionOfDate(maxDate);
        if (centerPosition > maxIndex) {
            centerPosition = maxIndex;
        }
        centerItem(recyclerView, centerPosition);
        // Selection follows the centered cell, so the adapter's listener fires whenever a snap
        // lands on a new day.
        adapter.setSelectedDate(adapter.getDateAtPosition(centerPosition));
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_date_picker, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // P2 is given HORIZONTAL so the days run side by side.
        layoutManager.P2(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        DateAdapter adapter = new DateAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The first position comes from the adapter's default selection, the current moment.
        int selectedIndex = adapter.getPositionOfDate(adapter.getSelectedDate());
        layoutManager.O2(selectedIndex, recyclerView.getMeasuredWidth() / 2);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging only logs; selection waits until the motion settles.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // When scrolling stops, the middle visible day becomes the selection.
                    snapToCenter(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.q(scrollListener);

        // 点击到item居中
        ItemClickSupport.attachTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
                        Date date = adapter.getDateAtPosition(position);
                        // Taps on days after maxDate are ignored, so a click never moves the
                        // selection past it.
                        if (date.after(maxDate)) {
                            return;
                        }
                        adapter.setSelectedDate(adapter.getDateAtPosition(position));
                        recyclerView.e1(scrollListener);
                        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + position);
                        centerItem(recyclerView, position);
                        recyclerView.q(scrollListener);
                    }
                }
        );
    }

    /**
     * Both bounds change which day each position holds, so the whole list is refreshed; the
     * selection is not recentered here.
     */
    public void setDateRange(Date start, Date end) {
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        adapter.setStartDate(start);
        adapter.setEndDate(end);
        adapter.notifyDataSetChanged();
    }

    public void setEndDate(Date end) {
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        adapter.setEndDate(end);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the clamp limit here and the graying limit in the adapter, then redraws so cells
     * after it change color.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        adapter.setMaxDate(maxDate);
        adapter.notifyDataSetChanged();
    }

    /**
     * Centers the adapter's selection after the update; when the date is the same day, the
     * selection stays as it was but is still centered.
     */
    public void setSelectedDate(Date date) {
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        adapter.setSelectedDate(date);
        int selectedPosition = adapter.getPositionOfDate(adapter.getSelectedDate());
        centerItem(recyclerView, selectedPosition);
    }

    public void setSelectedDateChangeListener(DateAdapter.OnSelectedDateChangeListener changeListener) {
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        adapter.setSelectedDateChangeListener(changeListener);
    }

    /**
     * Moving the start renumbers every day, hence the full refresh.
     */
    public void setStartDate(Date start) {
        DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
        adapter.setStartDate(start);
        adapter.notifyDataSetChanged();
    }

}
