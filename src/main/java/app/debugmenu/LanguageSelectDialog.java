/*
 * A language picker shown as a feedback-style dialog fragment: a list of Language names, with a
 * radio button marking the index read from AppContext at construction. bindContent sizes the root
 * to seven eighths of the screen, then setupContent fills the list using a row layout that follows
 * the layout direction. Tapping a row only passes the dialog and the row position to the listener,
 * which decides what to apply and when to dismiss. show and dismiss check whether the dialog is
 * visible and swallow exceptions, so repeated or badly timed calls are tolerated.
 */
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

import app.guard.two.SignatureGuard;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.calendar2.WorkoutUtils;

import feedback.ui.BaseFeedbackFragment;

import strings.StringDecoder;


import startup.StartupInit;

import locale.AppContext;
import locale.Language;

import widgets.adapter.ItemListAdapter;
import widgets.adapter.ViewHolder;

import java.util.List;

public class LanguageSelectDialog extends BaseFeedbackFragment {

    public static final String TAG = StringDecoder.decode("", "");
    private Context context;
    private List<Language> items;
    private ListView listView;
    /**
     * Set once in the constructor; row clicks do not change it, so the check mark stays on the
     * starting language while the dialog is open.
     */
    private int selectedIndex;
    private OnLanguageSelectedListener itemListener;
    private int maxWidth;
    private int maxHeight;

    /**
     * Leaves context, items and the listener null, so setupContent returns before building a list.
     */
    public LanguageSelectDialog() {
    }

    public LanguageSelectDialog(Context context, List<Language> items, OnLanguageSelectedListener itemListener) {
        StartupInit.init(context);
        SignatureGuard.verify(context);
        this.context = context;
        this.items = items;
        this.selectedIndex = AppContext.getLanguageIndex();
        this.itemListener = itemListener;
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss variant below.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Returns quietly when there is no visible dialog, so a second dismissal does nothing.
            if (getDialog() == null || !getDialog().isShowing()) {
                return;
            }
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        if (fm == null) {
            return;
        }

        // A visible dialog is left as it is rather than shown twice.
        if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindContent(View contentView) {
        int screenWidth = WorkoutUtils.getScreenWidth(context);
        int screenHeight = WorkoutUtils.getScreenHeight(context);
        // Multiplies before dividing so integer division keeps precision: a 1080-pixel width gives
        // 7 * 1080 / 8 = 945, whereas 7 / 8 alone would be 0.
        maxWidth = 7 * screenWidth / 8;
        maxHeight = 7 * screenHeight / 8;

        listView = (ListView) contentView.findViewById(R.id.listView);

        final RelativeLayout rootLayout = (RelativeLayout) contentView.findViewById(R.id.ly_root);
        if (rootLayout != null) {
            // Deferred with post so the resize runs after the view is attached and has layout
            // params; if the params are still null, the root keeps its layout size.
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

        // Needs listView, which is looked up just above.
        setupContent();

        // Sets the window background to the no_color resource and asks for no title bar on the
        // dialog window.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.no_color);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        if (!isAdded() || items == null) {
            // 防止碎片已经被释放或没有添加到activity中
            return;
        }
        // Right-to-left locales get the mirrored row layout.
        int itemRes = AppContext.isRtl(getActivity()) ? R.layout.dialog_language_item_right : R.layout.dialog_language_item;
        ItemListAdapter adapter = new ItemListAdapter<Language>(context, items, itemRes) {
            @Override
            public void bindView(ViewHolder holder, Language item, int position) {
                if (item != null && holder != null) {
                    TextView itemName = (TextView) holder.findView(R.id.textView);
                    CompoundButton select = (RadioButton) holder.findView(R.id.radioButton);

                    WorkoutUtils.setTextOrEmpty(itemName, item.getName());
                    // Only the row at selectedIndex is checked; recycled rows are reset when they
                    // are bound again.
                    select.setChecked(position == selectedIndex);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the position only; this dialog neither updates the selection nor
                // dismisses itself.
                if (itemListener != null) {
                    itemListener.onItemSelected(LanguageSelectDialog.this, position);
                }
            }
        });
    }


    /**
     * pos is the tapped row's index into the items list given to the constructor, and the dialog
     * is passed so the receiver can close it.
     */
    public interface OnLanguageSelectedListener {
        void onItemSelected(LanguageSelectDialog dialog, int pos);
    }
}
