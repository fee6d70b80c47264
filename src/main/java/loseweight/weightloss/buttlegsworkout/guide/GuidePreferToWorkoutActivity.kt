/*
 * Shows an onboarding page with four workout-place cards, lets the user pick one, and passes the
 * choice on to the next guide page. initLogic builds the four WorkoutItem entries from a saved
 * preference string, binds them to the card views, and wires each card's click to clickItem.
 * clickItem and setViewUnSelected share the selection fields (selectedItem, selectedItemView,
 * selectedExpandView, lastClickTime): they collapse the old card's expand panel and expand the new
 * one by animating its bottom margin. updateNextButton runs after each change, and reportPage
 * stores the chosen index unless the user skipped, then opens GuidePreferWorkoutTypeActivity.
 */
package loseweight.weightloss.buttlegsworkout.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.anim2.AnimUtils
import app.anim2.Interpolators
import app.base.BaseViewModel
import app.calendar2.SettingsPrefs
import app.calendar2.VibrationHelper
import app.calendar2.ViewUtils
import app.guide.ActivityStack
import app.guide.ToolbarActivity
import model.WorkoutItem
import strings.StringDecoder
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import guide.binding.GuideItemExpandBinding
import guide.binding.ActivityGuidePreferBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuidePreferToWorkoutActivity :
    ToolbarActivity<BaseViewModel, ActivityGuidePreferBinding>() {

    /**
     * Lazy, so resources is only read on first use, when the activity has a context; dp100 plus
     * dp4 is the negative bottom margin that hides an expand panel.
     */
    private val dp100 by lazy { resources.getDimension(R.dimen.cm_dp_100) }
    private val dp100Value get() = dp100
    private val dp4 by lazy { resources.getDimension(R.dimen.cm_dp_4) }
    private val dp4Value get() = dp4
    /**
     * Root and expand panel of the card that is currently selected, kept so the next selection can
     * collapse them; both are null when nothing is selected.
     */
    private var selectedItemView: View? = null
    private var selectedExpandView: View? = null


    /**
     * Time of the last selection change; clickItem ignores clicks that come within 500 ms of it.
     */
    private var lastClickTime = 0L
    private var selectedItem: WorkoutItem? = null
    /**
     * Four entries, filled by initItems; their positions are the fixed indexes used by the click
     * handlers, bindItems and the saved index.
     */
    private var items = mutableListOf<WorkoutItem>()

    override fun createBinding(): ActivityGuidePreferBinding =
        ActivityGuidePreferBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun getPageName(): String = StringDecoder.decode("", "")

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GuidePreferToWorkoutActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guide_prefer_to_workout

    override fun getProgress(): Int {
        return 11
    }

    /**
     * initItems must run before bindItems, because bindItems reads items[0] to items[3] and would
     * throw on an empty list.
     */
    override fun initLogic() {
        ActivityStack.getInstance().add(this)

        // 初始化数据
        initItems()

        // 绑定所有项目
        bindItems()

        // 设置点击事件
        binding?.icHome?.root?.setOnClickListener { onFirstItemClick(it) }
        binding?.icBed?.root?.setOnClickListener { onSecondItemClick(it) }
        binding?.icYogaMat?.root?.setOnClickListener { onThirdItemClick(it) }
        binding?.icFitnessStudio?.root?.setOnClickListener { onFourthItemClick(it) }
        // The toolbar's right title acts as skip: reportPage(true) moves on without saving a
        // selection.
        getToolbarRightTitle()?.setOnClickListener {
            onSkipClick(it)
        }
        binding?.btnNext?.let {
            ViewUtils.setClickAction(it) {
                reportPage(false)
            }
        }
        // Sets the first enabled state from any selection that initItems and bindItems restored.
        updateNextButton()
    }

    protected override fun getNextButton(): View? {
        return binding?.btnNext
    }

    override fun reportPage(skip: Boolean) {
        super.reportPage(skip)
        // With nothing selected, indexOf(null) returns -1, so "-1" is saved; the next page is
        // opened whether or not the user skipped.
        if (!skip) {
            SettingsPrefs.saveString(
                this@GuidePreferToWorkoutActivity,
                StringDecoder.decode("", ""),
                items.indexOf(selectedItem).toString()
            )
        }
        GuidePreferWorkoutTypeActivity.start(this)

    }

    protected override fun isNextEnabled(): Boolean = selectedItem != null

    /**
     * Stores the same index string as reportPage, "-1" when no card is selected.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SettingsPrefs.saveString(
            this@GuidePreferToWorkoutActivity,
            StringDecoder.decode("", ""),
            items.indexOf(selectedItem).toString()
        )
    }

    /**
     * 点击项目
     */
    private fun clickItem(itemView: View?, item: WorkoutItem?, expandView: View?) {
        // Debounce, for example: if lastClickTime is 700 and the click comes at 1000, the gap is
        // 300, which is at most 500, so the click is dropped; a click at 1300 (gap 600) goes
        // through.
        if (System.currentTimeMillis() - lastClickTime <= 500) {
            return
        }
        if (itemView == null) return
        if (item == null) return
        if (expandView == null) return
        AnimUtils.pulse(itemView, true)
        VibrationHelper.vibrateBriefly(this)

        //如果点击已经选择的item，再次点击取消状态处理
        if (selectedItem == item) {
            // Clicking the card that is already selected deselects it; setViewUnSelected also
            // clears all selection fields.
            setViewUnSelected(itemView, item, expandView)
        } else {
            //先收回已经选中的expandView
            selectedItemView
                ?.findViewById<View>(R.id.fl_content)
                ?.setBackgroundResource(R.drawable.item_rect_black10_20corner)
            selectedItemView
                ?.findViewById<ImageView>(R.id.iv_item_select)
                ?.setImageResource(R.drawable.vector_ic_unselected)

            //收起之前选中项目的expandView
            selectedExpandView?.visibility = View.INVISIBLE
            // The old panel slides from margin 0 to -(dp100 + dp4), which is -104 if these are 100
            // and 4 px, over 240 ms.
            selectedExpandView?.apply {
                AnimUtils.viewMarginBottom(
                    this,
                    0,
                    -(dp100Value + dp4Value).toInt(),
                    240,
                    interp = Interpolators.bezier()
                )
                MainScope().launch {
                    // Waits for the full 240 ms animation before taking the panel out of the
                    // layout with GONE.
                    delay(240)
                    this@apply.visibility = View.GONE
                }
            }

            //被选中项目展开
            MainScope().launch {
                // The 120 ms delay starts the new panel halfway through the old panel's collapse.
                delay(120)
                expandView.visibility = View.VISIBLE
                // Reverse of the collapse: the margin goes from the hidden offset back to 0, so
                // the panel slides into view.
                AnimUtils.viewMarginBottom(
                    expandView,
                    -(dp100Value + dp4Value).toInt(),
                    0,
                    240,
                    interp = Interpolators.bezier()
                )
            }
            //重新记录
            selectedItemView = itemView
            itemView.findViewById<View>(R.id.fl_content)
                ?.setBackgroundResource(R.drawable.item_rect_6b4fef_stroke_20corner)
            itemView.findViewById<ImageView>(R.id.iv_item_select)
                ?.setImageResource(R.drawable.vector_ic_selected)
            selectedExpandView = expandView
            // Restarts the debounce window and records the new item as the single current
            // selection.
            lastClickTime = System.currentTimeMillis()
            selectedItem = item
            // setViewUnSelected only acts on an item whose flag is true, so this flag is what lets
            // a second click deselect it.
            item.selected = true
        }
        // Called on both the select and the deselect path, so the Next button always matches
        // selectedItem.
        updateNextButton()
    }

    /**
     * 第一个项目点击事件
     */
    private fun onFirstItemClick(view: View?) {
        // The click handlers ignore their view argument and pass their own card's root, the item
        // at its fixed index, and that card's expand panel.
        clickItem(binding?.icHome?.root, items[0], binding?.icHome?.clExpand)
    }

    /**
     * 第二个项目点击事件
     */
    private fun onSecondItemClick(view: View?) {
        clickItem(binding?.icBed?.root, items[1], binding?.icBed?.clExpand)
    }

    /**
     * 第三个项目点击事件
     */
    private fun onThirdItemClick(view: View?) {
        clickItem(binding?.icYogaMat?.root, items[2], binding?.icYogaMat?.clExpand)
    }

    /**
     * 第四个项目点击事件
     */
    private fun onFourthItemClick(view: View?) {
        clickItem(binding?.icFitnessStudio?.root, items[3], binding?.icFitnessStudio?.clExpand)
    }

    /**
     * 标题栏右侧按钮点击事件
     */
    private fun onSkipClick(view: View?) {
        reportPage(true)
    }

    private fun initItems() {
        // Each item's selected flag is whether this saved string contains that item's decoded
        // marker.
        val encode = SettingsPrefs.getString3(
            this,
            StringDecoder.decode("", ""),
            ""
        )
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_home,
                getString(2131820601),
                R.drawable.ic_workout_ok,
                getString(2131820964),
                getString(2131820735),
                encode.contains(
                    StringDecoder.decode("", "")
                )
            )
        )
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_bed,
                getString(2131821117),
                R.drawable.ic_workout_ok,
                getString(2131820964),
                getString(2131820733),
                encode.contains(
                    StringDecoder.decode("", "")
                )
            )
        )
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_yogamat,
                getString(2131820893),
                R.drawable.ic_workout_ok,
                getString(2131820964),
                getString(2131820736),
                encode.contains(
                    StringDecoder.decode("", "")
                )
            )
        )
        items.add(
            WorkoutItem(
                R.drawable.vector_ic_workout_fitness_studio,
                getString(2131820828),
                R.drawable.ic_workout_ok,
                getString(2131820964),
                getString(2131820734),
                encode.contains(
                    StringDecoder.decode("", "")
                )
            )
        )
        // Restores the selection as the first flagged item, or null when no marker matched.
        selectedItem = items.firstOrNull { it.selected }
    }

    private fun bindItems() {
        bindItem(items[0], binding?.icHome)
        bindItem(items[1], binding?.icBed)
        bindItem(items[2], binding?.icYogaMat)
        bindItem(items[3], binding?.icFitnessStudio)
    }

    /**
     * Copies the icons and texts into the card, and shows the expand panel at once, without
     * animation, only for a selected item.
     */
    fun bindItem(item: WorkoutItem?, itemView: GuideItemExpandBinding?) {
        if (item == null) return
        if (itemView == null) return
        itemView?.ivItemStartIcon?.setImageResource(item.startIcon)
        itemView?.tvItemContent?.text = item.itemContent
        itemView?.ivGuideItemExpand?.setImageResource(item.expandIcon)
        itemView?.tvGuideItemExpandTitle?.text = item.expandTitle
        itemView?.tvGuideItemExpandContent?.text = item.expandContent
        itemView?.clExpand?.visibility = if (item.selected) View.VISIBLE else View.GONE
        val icSelect = itemView?.ivItemSelect

        if (item.selected) {
            icSelect?.setImageResource(R.drawable.vector_ic_selected)
            itemView?.flContent?.setBackgroundResource(R.drawable.item_rect_6b4fef_stroke_20corner)
            // Records the restored card as the current selection so the first click on another
            // card collapses this one.
            selectedItemView = itemView?.root
            selectedExpandView = itemView?.clExpand
            // Also starts the 500 ms debounce window, so clicks right after binding are ignored.
            lastClickTime = System.currentTimeMillis()
            selectedItem = item
        } else {
            icSelect?.setImageResource(R.drawable.vector_ic_unselected)
            itemView?.flContent?.setBackgroundResource(R.drawable.item_rect_black10_20corner)
        }
    }

    private fun setViewUnSelected(view: View?, item: WorkoutItem?, expandView: View?) {
        if (view == null) return
        if (item == null) return
        if (expandView == null) return
        // Does nothing when the item is not flagged selected.
        if (item.selected) {
            view.findViewById<View>(R.id.fl_content)
                ?.setBackgroundResource(R.drawable.item_rect_black10_20corner)
            view.findViewById<ImageView>(R.id.iv_item_select)
                ?.setImageResource(R.drawable.vector_ic_unselected)
            // INVISIBLE keeps the panel's space while the margin animation runs; it becomes GONE
            // once the 240 ms have passed.
            expandView.visibility = View.INVISIBLE
            AnimUtils.viewMarginBottom(
                expandView,
                0,
                -(dp100Value + dp4Value).toInt(),
                240,
                interp = Interpolators.bezier()
            )
            MainScope().launch {
                delay(240)
                expandView.visibility = View.GONE
            }
            // Clearing every selection field means the next click on any card takes the expand
            // path with nothing to collapse.
            item.selected = false
            selectedItem = null
            selectedExpandView = null
            selectedItemView = null
            lastClickTime = System.currentTimeMillis()
        }
    }
}
