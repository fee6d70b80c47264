/*
 * Shows a list of level cards built from entries passed in the fragment arguments, and reports the
 * chosen level back to the host activity as its result code. initData reads three arguments
 * (starting index, a LevelEntry list and a header flag), turns the entries into WorkoutSlot items
 * and gives them to ChooseCardAdapter with this fragment as its selection listener. onCardSelected
 * keeps selectedLevel current, and the header card's click stores a preference, logs an event and
 * finishes the activity with that level. initViews has to run before initData, because initData
 * uses the views it looks up.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import app.integrity.alt2.AltIntegrityGuard;
import app.integrity.check.IntegrityGuard;
import app.ui.ChooseCardAdapter;
import app.ui.base.BaseFragment;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.ActionKeys;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import strings.StringDecoder;
import workout.WorkoutSlot;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseLevelFragment extends BaseFragment implements ChooseCardAdapter.OnCardSelectedListener {

    /**
     * 选择的level
     */
    public final static String levelKey = StringDecoder.decode("", "");

    /**
     * Argument key for an ArrayList of LevelEntry; initData casts the stored Serializable back to
     * that list unchecked.
     */
    public final static String entriesKey = StringDecoder.decode("", "");

    /**
     * Argument key for the header flag, which sets the header views' visibility and is also passed
     * to the adapter.
     */
    public final static String showHeaderKey = StringDecoder.decode("", "");

    /**
     * Serializable so a list of entries can travel in a Bundle; WorkoutFragment.getProgress also
     * uses this type, with id holding a percent and label a days-left text.
     */
    public static class LevelEntry implements Serializable {
        public int id = 0;
        public String label;

        public LevelEntry(int id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    /**
     * 默认选中第一个 即0级
     */
    private int selectedLevel = 0;

    RecyclerView recyclerView;

    private TextView welcomeText, chooseText;

    private CardView card;

    ChooseCardAdapter adapter;

    private boolean showHeader = false;

    private ArrayList<LevelEntry> entries = new ArrayList<>();

    /**
     * Maps each entry to a WorkoutSlot carrying its position, a flag that is true only at
     * selectedIndex, and the entry's id and label. For example, index 2 with five entries flags
     * only the third slot, and an out-of-range index such as 7 flags none.
     */
    private ArrayList<WorkoutSlot> buildItems(int selectedIndex, ArrayList<LevelEntry> entries) {
        ArrayList<WorkoutSlot> items = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            LevelEntry entry = entries.get(i);
            WorkoutSlot slot = new WorkoutSlot(i, selectedIndex == i, entry.id, entry.label);
            items.add(slot);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context start = getContext();
        AltIntegrityGuard.verify(start);
        IntegrityGuard.verify(start);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) getViewById(R.id.choose_recycler_view);
        welcomeText = (TextView) getViewById(R.id.text_welcome);
        chooseText = (TextView) getViewById(R.id.text_choose_plan);
        card = (CardView) getViewById(R.id.card_choose);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_level;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        selectedLevel = bundle != null ? bundle.getInt(levelKey) : 0;
        // getSerializable can give null here, which the fallback below covers.
        entries = bundle != null ? (ArrayList<LevelEntry>) bundle.getSerializable(entriesKey) : null;
        showHeader = bundle != null && bundle.getBoolean(showHeaderKey, false);
        // A missing or empty list is replaced by five placeholders, each with id 0 and an empty
        // label, so the adapter never gets an empty list.
        if (entries == null || entries.size() <= 0) {
            entries = new ArrayList<>();
            entries.add(new LevelEntry(0, ""));
            entries.add(new LevelEntry(0, ""));
            entries.add(new LevelEntry(0, ""));
            entries.add(new LevelEntry(0, ""));
            entries.add(new LevelEntry(0, ""));
        }
        // One flag drives all three header views, so they are shown or hidden together.
        int visibility = showHeader ? View.VISIBLE : View.GONE;
        welcomeText.setVisibility(visibility);
        chooseText.setVisibility(visibility);
        card.setVisibility(visibility);
        adapter = new ChooseCardAdapter(getActivity(), buildItems(selectedLevel, entries), showHeader, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 最后一个item底部留出间距
        recyclerView.m(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                if (parent.k0(view) >= parent.getAdapter().getItemCount() - 1)
                    rect.bottom = (int) getResources().getDimension(R.dimen.dp_20);

            }
        });

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the value 2 under a preference key before the event is logged and the
                // screen closes.
                PreferenceHelper.saveIntValue(getContext(), StringDecoder.decode("", ""), 2);
                // The event label comes from the level itself, except that levels 3 and 4 map to
                // action ids 419 and 420. For example, level 1 logs ACTION_LABELS(1) and level 4
                // logs ACTION_LABELS(420).
                int actionId = selectedLevel;
                if (selectedLevel == 3) {
                    actionId = 419;
                } else if (selectedLevel == 4) {
                    actionId = 420;
                }
                EventLogger.logEvent(getContext(), StringDecoder.decode("", ""), ActionKeys.ACTION_LABELS(actionId));


                // The activity can be null once the fragment is detached. The result code is
                // selectedLevel itself, so the caller reads the chosen level straight from it.
                if (getActivity() != null) {
                    getActivity().setResult(selectedLevel);
                    getActivity().finish();
                }
            }
        });
    }


    @Override
    public void onCardSelected(int level) {
        adapter.notifyDataSetChanged();
        selectedLevel = level;
    }
}
