/*
 * Shows a body shape chooser driven by a seekbar; an int mode read from the launching intent
 * selects one of two variants of the screen. ProgressChangeListener copies drags on the top
 * seekbar into the disabled bottom one. When the user lets go, it snaps to one of four shapes
 * through selectBodyShape0..3, which set both seekbars, the shape image and three step dots. The
 * chosen shape is stored under a key that depends on the mode. From mode 0, reportPage opens this
 * screen again in mode 1; other modes go on to the squats count screen.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import app.base.BaseViewModel;
import app.calendar2.SettingsPrefs;
import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import kotlin.text.StringsKt;

import guide.binding.GuideBodyShapeBinding;

import strings.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideBodyShopActivity extends ToolbarActivity<BaseViewModel, GuideBodyShapeBinding> {
    public static final Launcher companion = new Launcher(null);
    /**
     * Index 0..3 of the shape shown, and the value that gets saved. It stays 0 in mode 0 unless
     * the user changes it.
     */
    private int selectedShape;
    /**
     * Canonical seekbar position that matches selectedShape: 0, 33, 66 or 100.
     */
    private int progressValue;
    /**
     * Set from the intent extra in onCreate, 0 by default. It picks the preference key, title
     * text, page name, progress value and next screen.
     */
    private int mode;

    /**
     * Returns one key for mode 0 and another for every other mode, so the two variants keep
     * separate answers.
     */
    private final String getPrefKey() {
        String base = mode == 0
                ? StringDecoder.decodeHex("", "")
                : StringDecoder.decodeHex("", "");
        return base;
    }

    /**
     * Toolbar action: reportPage(true), which moves on without saving the shape.
     */
    private static final void onSkipClicked(GuideBodyShopActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeHex("", ""));
        activity.reportPage(true);
    }

    /**
     * Next button: reportPage(false), which saves the shape before moving on.
     */
    private static final void onNextClicked(GuideBodyShopActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeHex("", ""));
        activity.reportPage(false);
    }

    /**
     * Applies two literal, case-sensitive replacements to the title text before initLogic parses
     * it as HTML.
     */
    private final String replaceMarkup(String text) {
        String replaced = StringsKt.replace(text, StringDecoder.decodeHex("", ""), StringDecoder.decodeHex("", ""), false);
        String result = StringsKt.replace(replaced, StringDecoder.decodeHex("", ""), StringDecoder.decodeHex("", ""), false);
        return result;
    }

    /**
     * Shape 0 forces both seekbars to 0. force redraws the image and dots even when the shape is
     * unchanged; initLogic needs that, because selectedShape already holds the value to show.
     */
    final void selectBodyShape0(boolean force) {
        GuideBodyShapeBinding binding = getBinding();
        if (binding == null) {
            return;
        }

        if (binding.seekbarBottom.getProgress() != 0) {
            binding.seekbarBottom.setProgress(0);
        }

        if (binding.seekbarTop.getProgress() != 0) {
            binding.seekbarTop.setProgress(0);
        }

        progressValue = 0;

        if (selectedShape != 0 || force) {
            binding.ivShape.setImageResource(R.drawable.icon_body_shape_0);
            selectedShape = 0;
            binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
            binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
            binding.vPoint4.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
        }
    }

    /**
     * Shape 1 keeps a top position in 31..35, so a release close to the mark does not jump; any
     * other position becomes 33. The bottom bar always goes to exactly 33. These setProgress calls
     * also reach ProgressChangeListener.onProgressChanged, which copies the value to the bottom
     * bar. One dot is lit.
     */
    final void selectBodyShape1(boolean force) {
        GuideBodyShapeBinding binding = getBinding();
        if (binding == null) {
            return;
        }

        if (binding.seekbarTop.getProgress() > 35 || binding.seekbarTop.getProgress() < 31) {
            binding.seekbarTop.setProgress(33);
        }

        if (binding.seekbarBottom.getProgress() != 33) {
            binding.seekbarBottom.setProgress(33);
        }

        progressValue = 33;

        if (selectedShape != 1 || force) {
            binding.ivShape.setImageResource(R.drawable.icon_body_shape_1);
            selectedShape = 1;
            binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
            binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
            binding.vPoint4.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
        }
    }

    /**
     * Same pattern for shape 2: the top bar keeps 64..68 and otherwise becomes 66; two dots are
     * lit.
     */
    final void selectBodyShape2(boolean force) {
        GuideBodyShapeBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        if (binding.seekbarTop.getProgress() > 68 || binding.seekbarTop.getProgress() < 64) {
            binding.seekbarTop.setProgress(66);
        }
        if (binding.seekbarBottom.getProgress() != 66) {
            binding.seekbarBottom.setProgress(66);
        }
        progressValue = 66;

        if (selectedShape != 2 || force) {
            binding.ivShape.setImageResource(R.drawable.icon_body_shape_2);
            selectedShape = 2;
            binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
            binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
            binding.vPoint4.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
        }
    }

    /**
     * Shape 3: a top position below 98 becomes 100, and the bottom bar goes to 100; all three dots
     * are lit.
     */
    final void selectBodyShape3(boolean force) {
        GuideBodyShapeBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        if (binding.seekbarTop.getProgress() < 98) {
            binding.seekbarTop.setProgress(100);
        }
        if (binding.seekbarBottom.getProgress() != 100) {
            binding.seekbarBottom.setProgress(100);
        }
        progressValue = 100;

        if (selectedShape != 3 || force) {
            binding.ivShape.setImageResource(R.drawable.icon_body_shape_3);
            selectedShape = 3;
            binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
            binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
            binding.vPoint4.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_body_shape;
    }

    @Override
    public void initLogic() {
        // Mode 0 uses the full description, other modes the lite one; the text is then parsed as
        // HTML.
        String titleRes = getString(mode == 0 ? R.string.body_shop_desc : R.string.body_shop_desc_lite);
        Intrinsics.checkNotNullExpressionValue(titleRes, StringDecoder.decodeHex("", ""));

        GuideBodyShapeBinding binding = getBinding();
        TextView title;

        if (binding != null) {
            title = binding.tvTitle;
        } else {
            title = null;
        }
        if (title != null) {
            String html = replaceMarkup(titleRes);
            title.setText(Html.fromHtml(html));
        }

        // Outside the first mode, restore the saved shape or start one above the previous answer
        if (mode != 0) {
            // Example: with no saved answer (-1) and a stored 1 under the other key, the screen
            // starts at shape 2; a stored 3 stays 3, the top shape.
            selectedShape = SettingsPrefs.getInt2(this, getPrefKey(), -1);
            if (selectedShape == -1) {
                selectedShape = SettingsPrefs.getInt2(this, StringDecoder.decodeHex("", ""), 0);
                if (selectedShape < 3) {
                    selectedShape++;
                }
            }
        }

        // Without a binding, no listeners are set and no shape is drawn.
        GuideBodyShapeBinding binding2 = getBinding();
        if (binding2 == null) {
            return;
        }

        View toolbarRight = getToolbarRightTitle();
        if (toolbarRight != null) {
            toolbarRight.setOnClickListener(view -> onSkipClicked(GuideBodyShopActivity.this, view));
        }

        binding2.btnNext.setOnClickListener(view -> onNextClicked(GuideBodyShopActivity.this, view));

        // A value outside 0..3, which a stored preference could hold, matches no case, and the
        // layout stays as inflated.
        switch (selectedShape) {
            case 0:
                selectBodyShape0(true);
                break;
            case 1:
                selectBodyShape1(true);
                break;
            case 2:
                selectBodyShape2(true);
                break;
            case 3:
                selectBodyShape3(true);
                break;
        }

        // The bottom bar only mirrors the top one, so touching it is disabled.
        binding2.seekbarBottom.setEnabled(false);
        binding2.seekbarTop.setOnSeekBarChangeListener(new ProgressChangeListener(binding2, GuideBodyShopActivity.this));
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public int getProgress() {
        return mode == 0 ? 7 : 8;
    }

    @Override
    public String getPageName() {
        String pageName = mode == 0
                ? StringDecoder.decodeHex("", "")
                : StringDecoder.decodeHex("", "");
        return pageName;
    }

    @Override
    public void reportPage(boolean skip) {
        super.reportPage(skip);
        if (!skip) {
            SettingsPrefs.putInt2(this, getPrefKey(), selectedShape);
        }
        if (mode == 0) {
            companion.start(this, 1);
        } else {
            GuideSquatsCountActivity.Companion.start(this);
        }
    }

    @Override
    public GuideBodyShapeBinding createBinding() {
        GuideBodyShapeBinding binding = GuideBodyShapeBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decodeHex("", ""));
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mode is read before super.onCreate, so any setup that super.onCreate runs already sees
        // it; a missing extra gives 0.
        mode = getIntent().getIntExtra(StringDecoder.decodeHex("", ""), 0);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decodeHex("", ""));
        super.onSaveInstanceState(outState);
        // Stores the shape under the mode's key whenever state is saved, even after a skip.
        SettingsPrefs.putInt2(this, getPrefKey(), selectedShape);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, int mode) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decodeHex("", ""));
            Intent intent = new Intent(context, GuideBodyShopActivity.class);
            // Puts mode under the same extra key that onCreate reads.
            intent.putExtra(StringDecoder.decodeHex("", ""), mode);
            context.startActivity(intent);
        }

    }

}
