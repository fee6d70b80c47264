/*
 * Shows a two-row health-data settings list, gender and date of birth, built from stored
 * preferences and rendered through SettingAdapter. initViewData fills the items list, binds the
 * adapter and registers the activity as the click listener. onItemClick dispatches on each row's
 * string resource id, opening a gender choice dialog or a date picker whose listeners receive this
 * activity. Both rows fall back to defaults when nothing is stored: female for gender and 1
 * January 1990 for the birth date.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import loseweight.weightloss.buttlegsworkout.adapter.SettingAdapter;
import loseweight.weightloss.buttlegsworkout.model.SettingItem;
import loseweight.weightloss.buttlegsworkout.views.DatePickerDialog;
import loseweight.weightloss.buttlegsworkout.views.GenderDialogBuilder;

public class FitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Backing list shared with the adapter; its order sets the row positions that onItemClick
     * indexes into.
     */
    private ArrayList<SettingItem> items = new ArrayList<>();

    SettingAdapter adapter;

    private void goBack() {
        finish();
    }


    @Override
    public String getPageName() {
        return "设置中健康数据页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_fit;
    }

    @Override
    public void findViews() {
        listView = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Rebuilds the rows from scratch; clearing first keeps repeated calls from duplicating rows.
     */
    final void loadItems(){
        items.clear();

        SettingItem genderItem = new SettingItem();
        genderItem.setType(0);
        // The name resource id, not the row position, is what onItemClick matches to pick a
        // dialog.
        genderItem.setNameId(R.string.gender);
        genderItem.setName(getString(R.string.gender));
        // Stored gender 1 shows male; any other value, including the default 2 when unset, shows
        // female.
        genderItem.setDetail(getString(PreferenceHelper.readInt(this, "user_gender", 2) == 1 ? R.string.male:R.string.female));
        items.add(genderItem);

        SettingItem dateItem = new SettingItem();
        dateItem.setType(0);
        dateItem.setNameId(R.string.date_of_birth);
        dateItem.setName(getString(R.string.date_of_birth));
        Calendar calendar = Calendar.getInstance();
        // The fallback birth date is 1 January 1990 at local midnight; toGmtDay converts it before
        // it becomes the preference default.
        calendar.set(Calendar.YEAR, 1990);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The stored or fallback value goes through toLocalTime before being formatted as
        // yyyy-MM-dd in the device time zone.
        dateItem.setDetail(df.format(new Date(toLocalTime(PreferenceHelper.getLong2(this, "user_birth_date", TimeUtils.toGmtDay(calendar.getTimeInMillis()))))));
        items.add(dateItem);

    }

    /**
     * Shifts a timestamp back by the current zone's standard offset, ZONE_OFFSET, which excludes
     * daylight saving. In a UTC+8 zone the offset is 28,800,000 ms, so that amount is subtracted.
     */
    public long toLocalTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        long offset = calendar.get(Calendar.ZONE_OFFSET);
        return timeInMillis - offset;
    }

    @Override
    public void initViewData() {
        loadItems();
        adapter = new SettingAdapter(FitActivity.this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(FitActivity.this);
    }

    @Override
    public void initActionBar() {
        getSupportActionBar().setTitle(getString(R.string.setting_fit_health_data));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= items.size()) {
            return;
        }

        SettingItem settingItem = items.get(i);
        int nameId = settingItem.getNameId();

        if(nameId == R.string.gender){
            AlertDialog.Builder builder = new GenderDialogBuilder(this);
            // The checked index is the stored gender minus one, so 1 selects male (index 0) and 2,
            // also the default, selects female (index 1).
            builder.setSingleChoiceItems(new String[] {getString(R.string.male), getString(R.string.female)},
                    PreferenceHelper.readInt(this, "user_gender", 2)-1, new GenderSelectListener(this));
            builder.create();
            builder.show();
        } else if(nameId == R.string.date_of_birth){
            try{
                DatePickerDialog dialog = new DatePickerDialog();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1990);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // -1 marks an unset birth date; in that case the picker opens at the 1990 fallback
                // converted with toGmtDay.
                long defaultVal = PreferenceHelper.getLong2(this, "user_birth_date", -1L);
                dialog.setDate((defaultVal == -1) ? TimeUtils
                        .toGmtDay(calendar.getTimeInMillis()) : defaultVal);
                dialog.setOnDateSelectedListener(new BirthDateSelectListener(this));
                dialog.show(getSupportFragmentManager(),
                        "DialogFragment");
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity via goBack and then still passes the key to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the activity and consumes the event.
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
