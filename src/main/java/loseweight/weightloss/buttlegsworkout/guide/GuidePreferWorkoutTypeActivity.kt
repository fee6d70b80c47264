/*
 * Shows a guide step where the user picks workout preferences from four expandable cards, restores
 * earlier picks from SettingsPrefs, and saves the chosen card indices before moving on to
 * GuideCelebrateReachActivity. initLogic fills the items list, binds each card and wires the click
 * handlers. clickItem toggles one item, keeps the fourth card exclusive of the first three, and
 * animates expand panels open or closed. The items list, selectedView and lastClickTime are state
 * shared by these methods. Items must be filled before any bind or click, because every method
 * indexes it by position 0 to 3.
 */
package loseweight.weightloss.buttlegsworkout.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import app.anim2.AnimUtils
import app.anim2.Interpolators
import app.guide.ActivityStack
import app.guide.ToolbarActivity

import buttocksworkout.hipsworkouts.forwomen.legworkout.R

import guide.binding.GuideItemExpandBinding
import guide.binding.GuidePreferWorkoutTypeBinding

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import model.WorkoutItem

import strings.StringDecoder

import app.calendar2.SettingsPrefs
import app.calendar2.VibrationHelper
import app.calendar2.ViewUtils

import app.base.BaseViewModel

class GuidePreferWorkoutTypeActivity : ToolbarActivity<BaseViewModel, GuidePreferWorkoutTypeBinding>() {
    /**
     * Positions 0 to 3 line up with the four card bindings and are the indices written by
     * getSelectedIds, so reordering initItems changes what stored values mean.
     */
    private val items = mutableListOf<WorkoutItem>()
    /**
     * Time of the last accepted click or selected bind; clickItem ignores taps within 500 ms of
     * it.
     */
    private var lastClickTime = 0L
    /**
     * Added to dp4 to give the bottom margin offset of a collapsed panel; both are resolved lazily
     * from resources.
     */
    private val dp100 by lazy { resources.getDimension(R.dimen.cm_dp_100) }
    private val dp4 by lazy { resources.getDimension(R.dimen.cm_dp_4) }
    /**
     * The expand panel currently shown as open, so that opening another card can collapse it
     * first.
     */
    private var selectedView: View? = null
    /**
     * Becomes true at the first selected item bound, so only that item gets its panel opened.
     */
    private var selectionInitialized = false

    private fun initItems() {
        val placeholder = ""
        // Reads the previously saved selection string; each item below starts selected when this
        // text contains that item's own marker.
        val rawValue = SettingsPrefs.getString3(
            this,
            StringDecoder.decode("", ""),
            placeholder,
        )

        // Cards are added in the same order that bindItems and the click handlers index them.
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_no_equip,
                getString(2131821231),
                R.drawable.ic_workout_ok,
                getString(2131820771),
                getString(2131820729),
                rawValue.contains(StringDecoder.decode("", "")),
            ),
        )
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_no_jump,
                getString(2131820941),
                R.drawable.ic_workout_ok,
                getString(2131820944),
                getString(2131820737),
                rawValue.contains(StringDecoder.decode("", "")),
            ),
        )
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_more_lying,
                getString(2131820910),
                R.drawable.ic_workout_ok,
                getString(2131820956),
                getString(2131820911),
                rawValue.contains(StringDecoder.decode("", "")),
            ),
        )
        // This fourth item is the one clickItem treats as exclusive of the other three.
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_none,
                getString(2131820946),
                R.drawable.ic_workout_ok,
                getString(2131821208),
                getString(2131821202),
                rawValue.contains(StringDecoder.decode("", "")),
            ),
        )
    }

    private fun bindItems() {
        bindItem(items[0], binding?.icNoEquip)
        bindItem(items[1], binding?.icNoJump)
        bindItem(items[2], binding?.icMoreLying)
        bindItem(items[3], binding?.icNone)
    }

    /**
     * Touches only the panels of selected items; unselected ones keep the visibility bindItem gave
     * them.
     */
    private fun hideSelectedViews() {
        hideSelectedView(binding?.icNoEquip?.root, items[0], binding?.icNoEquip?.clExpand)
        hideSelectedView(binding?.icNoJump?.root, items[1], binding?.icNoJump?.clExpand)
        hideSelectedView(binding?.icMoreLying?.root, items[2], binding?.icMoreLying?.clExpand)
        hideSelectedView(binding?.icNone?.root, items[3], binding?.icNone?.clExpand)
    }

    private fun hideSelectedView(
        view: View?,
        item: WorkoutItem?,
        expandView: View?,
    ) {
        if (view == null || item == null || expandView == null) {
            return
        }

        if (item.selected) {
            expandView.visibility = View.GONE
        }
    }

    /**
     * Clears a card because another card was picked; unlike a direct toggle, it collapses the
     * panel whether or not it was visible and resets item.selected itself.
     */
    private fun setViewUnSelected(
        view: View?,
        item: WorkoutItem?,
        expandView: View?,
    ) {
        if (view == null || item == null || expandView == null) {
            return
        }

        if (item.selected) {
            view.findViewById<View>(R.id.fl_content)
                ?.setBackgroundResource(R.drawable.item_rect_black10_20corner)
            view.findViewById<ImageView>(R.id.iv_item_select)
                ?.setImageResource(R.drawable.vector_ic_unselected)

            expandView.visibility = View.INVISIBLE
            // Margin goes from 0 to -(dp100 + dp4) over 240 ms; with dimensions of 300 px and 12
            // px, that end value is -312.
            AnimUtils.viewMarginBottom(
                expandView,
                0,
                -(dp100 + dp4).toInt(),
                240,
                interp = Interpolators.create(),
            )
            // The delay matches the 240 ms animation, so the panel leaves the layout only after it
            // has moved away.
            MainScope().launch {
                delay(240)
                expandView.visibility = View.GONE
            }

            item.selected = false
        }
    }

    /**
     * Copies an item's icons and texts into one card and styles it as selected or not; it does
     * nothing if either argument is null.
     */
    fun bindItem(
        item: WorkoutItem?,
        binding: GuideItemExpandBinding?,
    ) {
        if (item == null || binding == null) {
            return
        }

        binding.ivItemStartIcon.setImageResource(item.startIcon)
        binding.tvItemContent.text = item.itemContent
        binding.ivGuideItemExpand.setImageResource(item.expandIcon)
        binding.tvGuideItemExpandTitle.text = item.expandTitle
        binding.tvGuideItemExpandContent.text = item.expandContent

        if (item.selected) {
            // 只有首次初始化状态时，才主动隐藏已选中view
            if (!selectionInitialized) {
                hideSelectedViews()
                binding.clExpand.visibility = View.VISIBLE
                selectedView = binding.clExpand
            }

            binding.ivItemSelect.setImageResource(R.drawable.vector_ic_selected)
            binding.flContent.setBackgroundResource(R.drawable.item_rect_6b4fef_stroke_20corner)
            // Stamping the time here means taps within 500 ms of the first bind are ignored when
            // any item was preselected.
            lastClickTime = System.currentTimeMillis()
            selectionInitialized = true
        } else {
            binding.clExpand.visibility = View.GONE
            binding.ivItemSelect.setImageResource(R.drawable.vector_ic_unselected)
            binding.flContent.setBackgroundResource(R.drawable.item_rect_black10_20corner)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_prefer_workout_type
    }

    override fun initLogic() {
        ActivityStack.getInstance().add(this)

        // Items must exist before bindItems and the listeners below, which index items[0] to
        // items[3].
        initItems()
        bindItems()

        binding?.icNoEquip?.root?.setOnClickListener {
            clickItem(binding?.icNoEquip?.root, items[0], binding?.icNoEquip?.clExpand)
        }
        binding?.icNoJump?.root?.setOnClickListener { clickItem(binding?.icNoJump?.root, items[1], binding?.icNoJump?.clExpand) }
        binding?.icMoreLying?.root?.setOnClickListener { clickItem(binding?.icMoreLying?.root, items[2], binding?.icMoreLying?.clExpand) }
        binding?.icNone?.root?.setOnClickListener { clickItem(binding?.icNone?.root, items[3], binding?.icNone?.clExpand) }

        // The toolbar's right title is the skip path: reportPage(true) moves on without saving the
        // selection.
        toolbarRightTitle?.run {
            setOnClickListener { reportPage(true) }
        }
        binding?.btnNext?.run {
            ViewUtils.setClickAction(this) { reportPage(false) }
        }
        // Sets the next button's starting state from the restored selection.
        updateNextButton()
    }

    /**
     * Toggles one card: it debounces, gives pulse and vibration feedback, keeps items[3]
     * exclusive, animates the panel, then flips item.selected and refreshes the next button.
     */
    private fun clickItem(
        view: View?,
        item: WorkoutItem?,
        expandView: View?,
    ) {
        // Example: with lastClickTime at 1000 and now at 1400 the gap is 400, so the tap is
        // dropped; at 1600 it goes through.
        if (System.currentTimeMillis() - lastClickTime <= 500) {
            return
        }

        if (view == null || item == null || expandView == null) {
            return
        }

        AnimUtils.pulse(view, true)
        VibrationHelper.vibrateBriefly(this)

        // Identity check against items[3]; the fourth card excludes the other three, and they
        // exclude it.
        val selectedSpecialItem = item == items[3]

        if (selectedSpecialItem) {
            // The other three are cleared only when the fourth card is being turned on; turning it
            // off leaves them alone.
            if (!item.selected) {
                setViewUnSelected(
                    binding?.icNoEquip?.root,
                    items[0],
                    binding?.icNoEquip?.clExpand,
                )
                setViewUnSelected(
                    binding?.icNoJump?.root,
                    items[1],
                    binding?.icNoJump?.clExpand,
                )
                setViewUnSelected(
                    binding?.icMoreLying?.root,
                    items[2],
                    binding?.icMoreLying?.clExpand,
                )
            }
        } else {
            // Any tap on the first three clears the fourth card, even when the tapped card is
            // being turned off.
            setViewUnSelected(
                binding?.icNone?.root,
                items[3],
                binding?.icNone?.clExpand,
            )
        }

        // item.selected still holds the state from before this tap, so this branch turns the card
        // off.
        if (item.selected) {
            view.findViewById<View>(R.id.fl_content)
                ?.setBackgroundResource(R.drawable.item_rect_black10_20corner)
            view.findViewById<ImageView>(R.id.iv_item_select)
                ?.setImageResource(R.drawable.vector_ic_unselected)

            // Collapses only if open, since after selectedView moved to another card this panel
            // may already be hidden.
            if (expandView.visibility == View.VISIBLE) {
                expandView.visibility = View.INVISIBLE
                AnimUtils.viewMarginBottom(
                    expandView,
                    0,
                    -(dp100 + dp4).toInt(),
                    240,
                    interp = Interpolators.create(),
                )
                MainScope().launch {
                    delay(240)
                    expandView.visibility = View.GONE
                }
            }
        } else {
            // Collapses the open panel of another card, so only one panel is expanded at a time.
            if (expandView != selectedView && selectedView?.visibility == View.VISIBLE) {
                selectedView?.visibility = View.INVISIBLE
                selectedView?.run {
                    AnimUtils.viewMarginBottom(
                        this,
                        0,
                        -(dp100 + dp4).toInt(),
                        240,
                        interp = Interpolators.create(),
                    )
                    MainScope().launch {
                        delay(240)
                        this@run.visibility = View.GONE
                    }
                }
            }

            // Expands this panel: the margin runs from -(dp100 + dp4) back to 0 over 240 ms.
            MainScope().launch {
                expandView.visibility = View.VISIBLE
                AnimUtils.viewMarginBottom(
                    expandView,
                    -(dp100 + dp4).toInt(),
                    0,
                    240,
                    interp = Interpolators.create(),
                )
            }

            view.findViewById<View>(R.id.fl_content)
                ?.setBackgroundResource(R.drawable.item_rect_6b4fef_stroke_20corner)
            view.findViewById<ImageView>(R.id.iv_item_select)
                ?.setImageResource(R.drawable.vector_ic_selected)
            selectedView = expandView
        }

        // The flip comes last so the branches above could read the old selection.
        lastClickTime = System.currentTimeMillis()
        item.selected = !item.selected
        updateNextButton()
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getProgress(): Int {
        return 12
    }

    override fun getNextButton(): View? {
        return binding?.btnNext
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Runs the base class handling, stores the selection only when not skipping, then opens
     * GuideCelebrateReachActivity in both cases.
     */
    override fun reportPage(skip: Boolean) {
        super.reportPage(skip)

        if (!skip) {
            SettingsPrefs.saveString(
                this,
                StringDecoder.decode("", ""),
                getSelectedIds(),
            )
        }

        GuideCelebrateReachActivity.start(this)
    }

    /**
     * True once any item is selected, since each selected item appends at least its index.
     */
    override fun isNextEnabled(): Boolean {
        return getSelectedIds().length > 0
    }

    /**
     * Builds the stored form: each selected index followed by a separator. With items 0 and 2
     * selected, the result is 0, separator, 2, separator.
     */
    fun getSelectedIds(): String {
        val builder = StringBuffer()
        var index = 0
        items.forEach {
            if (it.selected) {
                builder.append(index).append(StringDecoder.decode("", ""))
            }
            index++
        }
        return builder.toString()
    }

    /**
     * Also saves the current selection under the same key initItems reads, so a recreated screen
     * restores it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SettingsPrefs.saveString(
            this,
            StringDecoder.decode("", ""),
            getSelectedIds(),
        )
    }

    override fun createBinding(): GuidePreferWorkoutTypeBinding {
        return GuidePreferWorkoutTypeBinding.inflate(layoutInflater)
    }

    /**
     * Starts this screen with a plain intent carrying no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, GuidePreferWorkoutTypeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
