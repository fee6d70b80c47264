package app.debugmenu;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.guard.one.SignatureGuard;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.TextViewUtils;

import feedback.ui.BaseFeedbackFragment;

import strings.StringDecoder;

import util.WorkoutUtils;

import sdk.SdkInit;

import language.AppContext;
import language.Language;

import widgets.adapter.ItemListAdapter;
import widgets.adapter.ViewHolder;

import java.util.List;

public class LanguageSelectDialog extends BaseFeedbackFragment {

    public static final String TAG = StringDecoder.decode("", "");
    private Context context;
    private List<Language> items;
    private ListView listView;
    private int selectedIndex;
    private OnLanguageSelectedListener itemListener;
    private int maxWidth;
    private int maxHeight;

    public LanguageSelectDialog(Context context, List<Language> items, OnLanguageSelectedListener itemListener) {
        SdkInit.init(context);
        SignatureGuard.verify(context);
        this.context = context;
        this.items = items;
        this.selectedIndex = AppContext.getLanguageIndex();
        this.itemListener = itemListener;
    }

    @Override
    public void a2() {
        b2();
    }

    @Override
    public void b2() {
        try {
            if (d2() == null || !d2().isShowing()) {
                return;
            }
            super.b2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void n2(FragmentManager fm, String tag) {
        if (fm == null) {
            return;
        }

        if (d2() != null && d2().isShowing()) {
            return;
        }
        try {
            super.n2(fm, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindContent(View contentView) {
        int screenWidth = WorkoutUtils.getScreenWidth(context);
        int screenHeight = WorkoutUtils.getScreenHeight(context);
        maxWidth = 7 * screenWidth / 8;
        maxHeight = 7 * screenHeight / 8;

        listView = (ListView) contentView.findViewById(R.id.listView);

        final RelativeLayout rootLayout = (RelativeLayout) contentView.findViewById(R.id.ly_root);
        if (rootLayout != null) {
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (rootLayout == null) {
                        return;
                    }
                    if (rootLayout.getLayoutParams() == null) {
                        return;
                    }
                    rootLayout.getLayoutParams().width = maxWidth;
                    rootLayout.getLayoutParams().height = maxHeight;
                }
            });
        }

        setupContent();

        d2().getWindow().setBackgroundDrawableResource(R.color.no_color);
        d2().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public String getSecondaryText(Context context) {
        return "";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.dialog_languageselect;
    }

    @Override
    public String getPrimaryText(Context context) {
        return "";
    }

    @Override
    public void setupContent() {
        if (!i0() || items == null) {
            // 防止碎片已经被释放或没有添加到activity中
            return;
        }
        int itemRes = AppContext.isRtl(q()) ? R.layout.dialog_language_item_right : R.layout.dialog_language_item;
        ItemListAdapter adapter = new ItemListAdapter<Language>(context, items, itemRes) {
            @Override
            public void bindView(ViewHolder holder, Language item, int position) {
                if (item != null && holder != null) {
                    TextView itemName = (TextView) holder.findView(R.id.textView);
                    CompoundButton select = (RadioButton) holder.findView(R.id.radioButton);

                    TextViewUtils.setTextOrEmpty(itemName, item.getName());
                    select.setChecked(position == selectedIndex);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onItemSelected(LanguageSelectDialog.this, position);
                }
            }
        });
    }


    public interface OnLanguageSelectedListener {
        void onItemSelected(LanguageSelectDialog dialog, int pos);
    }
}
