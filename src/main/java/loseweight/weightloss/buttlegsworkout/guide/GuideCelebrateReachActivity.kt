/*
 * An onboarding screen where the user picks one of five reasons to celebrate. The fifth row opens
 * a free-text field, and the choice is saved to preferences and restored on return. initLogic
 * builds `items` from the saved string in populateItems, paints the rows with bindAllItems, then
 * wires each row's click to selectVariantItem or selectLayoutItem. Both handlers clear the
 * previous choice so only one row stays selected, and both refresh the Next button. reportPage
 * stores the summary unless the page was skipped, then moves on to GuideWorkoutDaysActivity.
 */
package loseweight.weightloss.buttlegsworkout.guide

import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import app.anim2.AnimUtils
import app.anim2.Interpolators
import app.base.BaseViewModel
import guide.binding.GuideCelebrateReachBinding
import guide.binding.GuideItemExpandEditBinding
import guide.binding.SingleClickContentBinding
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import strings.StringDecoder
import app.guide.ActivityStack
import app.guide.ToolbarActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.WorkoutItem
import screen.ScreenUtils
import app.calendar2.SettingsPrefs
import app.calendar2.VibrationHelper
import app.calendar2.ViewUtils

class GuideCelebrateReachActivity : ToolbarActivity<BaseViewModel, GuideCelebrateReachBinding>() {
    /**
     * Timestamp of the last successful selection; taps within 500 ms of it are ignored. Binding a
     * preselected row also sets it, so taps right after the screen opens are briefly ignored too.
     */
    private var lastClickTime: Long = 0
    /**
     * Binding of the currently selected row among the first four. It is null while the free-text
     * row is selected, so a later variant tap has no variant to clear.
     */
    private var selectedVariantBinding: SingleClickContentBinding? = null
    private var selectedItem: WorkoutItem? = null
    /**
     * Fixed order that every hard-coded index relies on: 0 to 3 map to icBuy, icVacation, icPhoto
     * and icConcert, and 4 maps to icOther.
     */
    private var items: MutableList<WorkoutItem> = mutableListOf()
    /**
     * Summed with cm4Dimen, this gives the negative bottom margin that hides the expand panel
     * while it is collapsed.
     */
    private val cm132Dimen by lazy { resources.getDimension(R.dimen.cm_dp_132) }
    private val cm4Dimen by lazy { resources.getDimension(R.dimen.cm_dp_4) }

    @SuppressLint("ClickableViewAccessibility")
    override fun initLogic() {
        ActivityStack.getInstance().add(this)
        populateItems()
        bindAllItems()

        binding?.apply {
            // Both limits must hold. A 720x1184 screen gets a two-line title, but a 720x1280
            // screen does not.
            if (ScreenUtils.getScreenWidth(this@GuideCelebrateReachActivity) <= 720
                && ScreenUtils.getScreenHeight(this@GuideCelebrateReachActivity) < 1280
            ) {
                tvTitle.maxLines = 2
            }

            // Keep the custom text to at most two lines
            icOther.etGuideItemExpandContent.apply {
                icOther.etGuideItemExpandContent.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        if (lineCount > 2) {
                            val selectionStart = selectionStart
                            val selectionEnd = selectionEnd
                            if (selectionStart == selectionEnd) {
                                val lineStart = layout.getLineStart(2)
                                val lineEnd = layout.getLineEnd(2)
                                s?.delete(lineStart, lineEnd)
                            } else {
                                val lineStart = layout.getLineStart(1)
                                val lineEnd = layout.getLineEnd(1)
                                val newStart = if (selectionStart < lineStart) lineStart else selectionStart
                                val newEnd = if (selectionEnd > lineEnd) lineEnd else selectionEnd
                                s?.delete(newStart, newEnd)
                            }
                        }
                    }
                })
            }
            // Both touch listeners return false, so the touch still reaches the list or root; they
            // only close the keyboard.
            rvMotivates.setOnTouchListener { v, event ->
                hideKeyboardOnEditTouch(v, event)
            }

            root.setOnTouchListener { v, event ->
                hideKeyboardOnRootTouch(v, event)
            }

            // Each row passes its fixed index into `items`. Only the last row uses the expandable
            // handler.
            ViewUtils.setClickAction(icBuy.root) {
                selectVariantItem(icBuy, items[0])
            }
            ViewUtils.setClickAction(icVacation.root) {
                selectVariantItem(icVacation, items[1])
            }
            ViewUtils.setClickAction(icPhoto.root) {
                selectVariantItem(icPhoto, items[2])
            }
            ViewUtils.setClickAction(icConcert.root) {
                selectVariantItem(icConcert, items[3])
            }
            ViewUtils.setClickAction(icOther.root) {
                selectLayoutItem(icOther, items[4])
            }
        }

        // Skipping goes through reportPage(true), which leaves the saved selection unchanged.
        toolbarRightTitle?.setOnClickListener {
            onSkipClick(it)
        }

        binding?.btnNext?.let {
            ViewUtils.setClickAction(it) {
                reportPage(false)
            }
        }

        // Sets the initial enabled state from whatever selection populateItems restored.
        updateNextButton()
    }

    private fun selectVariantItem(item: SingleClickContentBinding?, data: WorkoutItem?) {
        // The debounce compares against lastClickTime, which only changes when a selection
        // actually happens.
        if (System.currentTimeMillis() - lastClickTime <= 500) return
        if (item != null && data != null) {
            // The pulse and vibration run before the already-selected check, so tapping the
            // current row gives feedback but changes nothing.
            AnimUtils.pulse(item.root, true)
            VibrationHelper.vibrateBriefly(this)
        } else {
            return
        }

        if (data.selected) return
        // Clears the free-text row first and then the previous variant, which keeps at most one
        // item selected.
        setLayoutUnSelected(binding?.icOther, items[4])
        setVariantUnSelected(selectedVariantBinding, selectedItem)
        data.selected = true
        item.selectIcon.setImageResource(R.drawable.vector_ic_selected)
        item.bgImage.setImageResource(R.drawable.item_rect_6b4fef_stroke_20corner)
        selectedVariantBinding = item
        selectedItem = data
        lastClickTime = System.currentTimeMillis()
        updateNextButton()
    }

    /**
     * Expands the free-text panel by animating its bottom margin from minus (132 dp + 4 dp) to 0
     * over 240 ms, then focuses the field. Any selected variant is cleared first, and
     * selectedVariantBinding is set to null.
     */
    private fun selectLayoutItem(item: GuideItemExpandEditBinding?, data: WorkoutItem?) {
        if (System.currentTimeMillis() - lastClickTime <= 500) return
        if (item != null && data != null) {
            AnimUtils.pulse(item.root, true)
            VibrationHelper.vibrateBriefly(this)
        } else {
            return
        }
        if (data.selected) return
        setVariantUnSelected(selectedVariantBinding, selectedItem)
        with(item) {
            // The panel is made visible before the margin animation starts, so it slides in from
            // its hidden offset.
            MainScope().launch {
                clExpand.visibility = View.VISIBLE
                AnimUtils.viewMarginBottom(
                    target = clExpand,
                    from = -(cm132Dimen + cm4Dimen).toInt(),
                    to = 0,
                    durationMs = 240L,
                    interp = Interpolators.create() as TimeInterpolator
                )
            }

            item.flContent.setBackgroundResource(R.drawable.item_rect_6b4fef_stroke_20corner)
            item.ivItemSelect.setImageResource(R.drawable.vector_ic_selected)

            lastClickTime = System.currentTimeMillis()
            data.selected = true
            selectedItem = data
            selectedVariantBinding = null

            ViewUtils.focusAndShowKeyboard(etGuideItemExpandContent)
        }
        updateNextButton()
    }

    private fun getCm132Px() = cm132Dimen
    private fun getCm4Px() = cm4Dimen
    /**
     * Returning false leaves the event unconsumed, so normal touch handling continues.
     */
    private fun hideKeyboardOnEditTouch(v: View, event: MotionEvent): Boolean {
        binding?.icOther?.etGuideItemExpandContent?.let { ViewUtils.hideSoftKeyboard(it) }
        return false
    }

    private fun hideKeyboardOnRootTouch(v: View, event: MotionEvent): Boolean {
        binding?.icOther?.etGuideItemExpandContent?.let { ViewUtils.hideSoftKeyboard(it) }
        return false
    }

    private fun onSkipClick(v: View) = reportPage(true)

    // Indices of the selected items, followed by the custom text when the last item is selected
    private fun getSelectionSummary(): String {
        // With only index 2 selected the result is "2". With the last row selected and "abc"
        // typed, it is "4abc". No selection gives an empty string, which disables Next through
        // isNextEnabled.
        val buffer = StringBuffer()
        items.forEachIndexed { index, item ->
            if (item.selected) {
                buffer.append(index)
                if (items[4].selected) {
                    buffer.append(binding?.icOther?.etGuideItemExpandContent?.text)
                }
            }
        }
        return buffer.toString()
    }

    private fun populateItems() {
        // Each item is marked selected when the saved summary starts with the prefix StringDecoder
        // returns for that row. The free-text row also recovers its text from the saved string.
        val key = StringDecoder.decode("", "")
        val saved = SettingsPrefs.getString3(this, key, "")

        items += WorkoutItem(
            R.drawable.vector_ic_celebrate_buy,
            getString(R.string.how_to_change_2),
            R.drawable.ic_workout_ok,
            "",
            "",
            saved.startsWith(StringDecoder.decode("", ""))
        )
        items += WorkoutItem(
            R.drawable.vector_ic_celebrate_vacation,
            getString(R.string.vacation),
            0,
            "",
            "",
            saved.startsWith(StringDecoder.decode("", ""))
        )
        items += WorkoutItem(
            R.drawable.vector_ic_celebrate_photo,
            getString(R.string.new_photos),
            0,
            "",
            "",
            saved.startsWith(StringDecoder.decode("", ""))
        )
        items += WorkoutItem(
            R.drawable.vector_ic_celebrate_concert,
            getString(R.string.concert),
            0,
            "",
            "",
            saved.startsWith(StringDecoder.decode("", ""))
        )
        // `replace` removes every occurrence of the prefix, not only the leading one, to leave the
        // custom text.
        val content = if (saved.startsWith(StringDecoder.decode("", ""))) {
            saved.replace(StringDecoder.decode("", ""), "")
        } else {
            ""
        }
        items += WorkoutItem(
            R.drawable.vector_ic_celebrate_other,
            getString(R.string.other),
            0,
            "",
            content,
            saved.startsWith(StringDecoder.decode("", ""))
        )
    }

    /**
     * Must run after populateItems, because it reads indices 0 to 4 directly.
     */
    private fun bindAllItems() {
        bindVariantItem(items[0], binding?.icBuy)
        bindVariantItem(items[1], binding?.icVacation)
        bindVariantItem(items[2], binding?.icPhoto)
        bindVariantItem(items[3], binding?.icConcert)
        bindLayoutItem(items[4], binding?.icOther)
    }

    override fun createBinding(): GuideCelebrateReachBinding {
        return GuideCelebrateReachBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun getPageName(): String = StringDecoder.decode("", "")
    /**
     * Fixed progress value handed to the toolbar base class for this onboarding step.
     */
    override fun getProgress(): Int = 13
    /**
     * The base class is told about the page first. The summary is saved only when the page was not
     * skipped, and the next screen opens in both cases.
     */
    override fun reportPage(skip: Boolean) {
        super.reportPage(skip)
        if (!skip) {
            SettingsPrefs.saveString(
                this,
                StringDecoder.decode("", ""),
                getSelectionSummary()
            )
        }
        GuideWorkoutDaysActivity.launcher.launch(this)
    }

    /**
     * Next is enabled exactly when some row is selected, because the summary is empty otherwise.
     */
    override fun isNextEnabled(): Boolean = getSelectionSummary().isNotEmpty()
    override fun getNextButton(): View? = binding?.btnNext
    override fun getLayoutId(): Int = R.layout.activity_guide_celebrate_reach
    /**
     * Also stores the summary here, so a recreated screen restores the choice through
     * populateItems.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SettingsPrefs.saveString(
            this,
            StringDecoder.decode("", ""),
            getSelectionSummary()
        )
    }

    /**
     * A selected free-text row is shown expanded without animation and gets the keyboard. The
     * stored text is put into the field whether the row is selected or not.
     */
    fun bindLayoutItem(item: WorkoutItem?, binding: GuideItemExpandEditBinding?) {
        if (item != null && binding != null) {
            binding.ivItemStartIcon.setImageResource(item.startIcon)
            binding.tvItemContent.text = item.itemContent
            if (item.selected) {
                binding.ivItemSelect.setImageResource(R.drawable.vector_ic_selected)
                lastClickTime = System.currentTimeMillis()
                binding.flContent.setBackgroundResource(R.drawable.item_rect_6b4fef_stroke_20corner)
                binding.clExpand.visibility = View.VISIBLE

                ViewUtils.focusAndShowKeyboard(binding.etGuideItemExpandContent)
            } else {
                binding.ivItemSelect.setImageResource(R.drawable.vector_ic_unselected)
                binding.flContent.setBackgroundResource(R.drawable.item_rect_black10_20corner)
            }
            binding.etGuideItemExpandContent.setText(item.expandContent)
        }
    }

    /**
     * A preselected variant is recorded as the current selection, so the first new tap clears it
     * through setVariantUnSelected.
     */
    fun bindVariantItem(item: WorkoutItem?, binding: SingleClickContentBinding?) {
        if (item != null && binding != null) {
            binding.startIcon.setImageResource(item.startIcon)
            binding.content.text = item.itemContent

            if (item.selected) {
                selectedItem = item
                selectedVariantBinding = binding
                binding.selectIcon.setImageResource(R.drawable.vector_ic_selected)
                lastClickTime = System.currentTimeMillis()
                binding.bgImage.setImageResource(R.drawable.item_rect_6b4fef_stroke_20corner)
            } else {
                binding.selectIcon.setImageResource(R.drawable.vector_ic_unselected)
                binding.bgImage.setImageResource(R.drawable.item_rect_black10_20corner)
            }
        }
    }

    /**
     * Does nothing unless the item is selected. The panel turns INVISIBLE at once while its margin
     * animates back to the hidden offset. After the same 240 ms it becomes GONE, so it stops
     * taking layout space once the animation ends.
     */
    private fun setLayoutUnSelected(binding: GuideItemExpandEditBinding?, item: WorkoutItem?) {
        if (binding != null && item != null && item.selected) {
            binding.flContent.setBackgroundResource(R.drawable.item_rect_black10_20corner)
            binding.ivItemSelect.setImageResource(R.drawable.vector_ic_unselected)
            with(binding) {
                clExpand.visibility = View.INVISIBLE
                AnimUtils.viewMarginBottom(
                    target = clExpand,
                    from = 0,
                    to = -(getCm132Px() + getCm4Px()).toInt(),
                    durationMs = 240L,
                    interp = Interpolators.create() as TimeInterpolator
                )
                MainScope().launch {
                    delay(240L)
                    clExpand.visibility = View.GONE
                }
            }
            item.selected = false
        }
    }

    /**
     * Only an item that is currently selected is reset, so passing the null or stale selection
     * fields is harmless.
     */
    private fun setVariantUnSelected(binding: SingleClickContentBinding?, item: WorkoutItem?) {
        if (binding != null && item != null && item.selected) {
            binding.selectIcon.setImageResource(R.drawable.vector_ic_unselected)
            binding.bgImage.setImageResource(R.drawable.item_rect_black10_20corner)
            item.selected = false
        }
    }

    companion object {
        /**
         * Opens the screen with no extras; its state comes only from preferences.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    GuideCelebrateReachActivity::class.java
                )
            )
        }
    }
}
