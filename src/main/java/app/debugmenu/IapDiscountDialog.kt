/*
 * Shows a bottom-sheet discount offer with a monthly price, a struck-through old price, a live
 * countdown and a purchase button. The countdown end is stored in preferences as an
 * elapsedRealtime() value by the companion functions; updateCountdown reads it back each second
 * through a self-reposting runnable on the root view. Every path that closes the sheet goes
 * through dismissDialog, which first removes that runnable. When opened from the lucky-draw flow,
 * the sheet starts hidden and is revealed with spring and fade animations by showForLuckyDraw, and
 * closing it also finishes that activity.
 */
package app.debugmenu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.cylalor.thirtydaylib.utils.IntentHelper
import com.cylalor.thirtydaylib.utils.LocaleUtils
import com.cylalor.thirtydaylib.utils.LogHelper
import com.cylalor.thirtydaylib.utils.PrefFlags
import com.cylalor.thirtydaylib.utils.PurchaseHelper
import com.cylalor.thirtydaylib.utils.SkuPriceParser
import com.cylalor.thirtydaylib.utils.UnitConverter
import com.cylalor.thirtydaylib.utils.PreferenceHelper
import com.cylalor.thirtydaylib.views.ThemedAlertDialog

import app.share.ShareHelper
import app.calendar2.SettingsPrefs
import app.calendar2.ViewUtils
import app.anim2.AnimUtils
import buildinfo.BuildFlags
import locale.AppContext
import strings.StringDecoder
import guide.binding.IapDiscountBinding
import loseweight.weightloss.buttlegsworkout.guide.GuideLuckyDrawActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import androidx.dynamicanimation.animation.DynamicAnimation

class IapDiscountDialog @JvmOverloads constructor(
    private val sendShowEvent: Boolean = true,
    val appEventPrefix: String = StringDecoder.decode("", ""),
    val channelEventPrefix: String = StringDecoder.decode("", ""),
    private var fromLuckyDraw: Boolean = false,
) : DialogFragment() {
    /**
     * Set in onCreateView and null before it. Most accesses use safe calls, so view updates are
     * skipped until the view exists.
     */
    private var binding: IapDiscountBinding? = null
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Wrapped in try/catch so that failing to build or show the alert, for example with no usable
     * context, is only logged and does not crash the click handler.
     */
    private fun showNetworkError() {
        try {
            val builder = ThemedAlertDialog.Builder(getContext())
            builder.setMessage(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.X_news_reg_network_error)
            builder.setPositiveButton(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.wp_ok, null)
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lazily created once, so the same instance is both posted and later removed. removeCallbacks
     * only cancels the exact Runnable that was posted.
     */
    private val countdownRunnable: Runnable by lazy {
        Runnable { updateCountdown() }
    }

    /**
     * Computes whole seconds left from the stored end time minus the current elapsedRealtime(),
     * with integer division. Example: 3,725 s gives hours 1, rest 125, minutes 2, seconds 5, shown
     * as "01", "02", "05". It keeps ticking only while time remains. At zero or below it writes
     * the final texts and does not repost, which stops the loop.
     */
    private fun updateCountdown() {
        val context = getContext() ?: return
        val remainingSeconds =
            (getRemainingMillis(context) - SystemClock.elapsedRealtime()) / 1000
        if (remainingSeconds <= 0) {
            binding?.hoursText?.text = StringDecoder.decode("", "")
            binding?.minutesText?.text = StringDecoder.decode("", "")
            binding?.secondsText?.text = StringDecoder.decode("", "")
        } else {
            val hours = remainingSeconds / 3600
            binding?.hoursText?.text = if (hours < 10) "0$hours" else "" + hours
            val rest = remainingSeconds % 3600
            val minutes = rest / 60
            binding?.minutesText?.text = if (minutes < 10) "0$minutes" else "" + minutes
            val seconds = rest % 60
            binding?.secondsText?.text = if (seconds < 10) "0$seconds" else "" + seconds
            // Reposts itself on the root view, so removeCallbacks on the same view is what cancels
            // the ticking.
            binding?.root?.postDelayed(countdownRunnable, 1000L)
        }
    }

    /**
     * Only acts when the sheet was opened from the lucky draw and the host is a
     * GuideLuckyDrawActivity. Any exception is logged rather than propagated, so the purchase and
     * close flows continue.
     */
    private fun finishLuckyDrawIfNeeded() {
        try {
            if (!this@IapDiscountDialog.fromLuckyDraw) return
            val activity = getActivity() as? GuideLuckyDrawActivity ?: return
            activity.finishPage()
        } catch (e: Exception) {
            LogHelper.logWarning(StringDecoder.decode("", "") + e.message)
        }
    }

    // Builds the per-month price text from the full price, keeping the currency text on its original side.
    private fun formatMonthlyPrice(name: String, price: String): String {
        // If the name has no leading text, the trailing text is used as a suffix instead, so the
        // currency stays on its original side.
        var prefix = SkuPriceParser.getLeadingText(name)
        val useSuffix = prefix.isEmpty()
        if (useSuffix) {
            prefix = SkuPriceParser.getTrailingDigits(name)
        }
        var discountValue = UnitConverter.formatDecimal(2, price.toDouble() / 12)
        if (name.startsWith(StringDecoder.decode("", ""))) {
            discountValue = discountValue.replace(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        return if (useSuffix) {
            "$discountValue$prefix"
        } else {
            "$prefix$discountValue"
        }
    }

    /**
     * Stops the countdown before dismissing. dismissAllowingStateLoss avoids the
     * IllegalStateException that dismiss() throws after the host's state has been saved.
     */
    private fun dismissDialog() {
        binding?.root?.removeCallbacks(countdownRunnable)
        onDismissListener?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * Cancels any pending tick first, so posting again does not run two countdown loops. It
     * restarts the stored countdown and then makes the hidden root visible.
     */
    fun showForLuckyDraw(skipAnimation: Boolean = false) {
        binding?.root?.removeCallbacks(countdownRunnable)
        binding?.root?.visibility = View.VISIBLE
        val context = getContext()
        if (context != null) {
            startCountdown(context)
        }
        binding?.root?.post(countdownRunnable)
        if (skipAnimation) {
            return
        }
        // The spring uses stiffness 100 and damping ratio 0.5, below 1, so the scale from 0
        // overshoots and settles at 1 while a 360 ms fade runs in parallel.
        val springForce = androidx.dynamicanimation.animation.SpringForce()
        springForce.setStiffness(100.0f)
        springForce.setDampingRatio(0.5f)
        binding?.root?.scaleX = 0.0f
        binding?.root?.scaleY = 0.0f
        val xAnim = androidx.dynamicanimation.animation.SpringAnimation(binding?.root, DynamicAnimation.SCALE_X)
        val yAnim = androidx.dynamicanimation.animation.SpringAnimation(binding?.root, DynamicAnimation.SCALE_Y)
        xAnim.setSpring(springForce)
        yAnim.setSpring(springForce)
        xAnim.animateToFinalPosition(1.0f)
        yAnim.animateToFinalPosition(1.0f)
        // binding!! throws if this is called before onCreateView or after the view is gone.
        AnimUtils.fadeIn(binding!!.root, 360L).start()
        // The Lottie animation starts 500 ms after the spring begins, on the main thread via
        // MainScope.
        MainScope().launch {
            delay(500L)
            binding?.lottieView?.visibility = View.VISIBLE
            binding?.lottieView?.playAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the lucky-draw flag saved in onSaveInstanceState, because a recreated instance
        // gets the default false from the constructor.
        if (savedInstanceState != null) {
            fromLuckyDraw = savedInstanceState.getBoolean(StringDecoder.decode("", ""), false)
        }
        // The flag chooses the dialog theme, so it must be restored before setStyle runs. setStyle
        // only takes effect if called before the dialog is created.
        val style = if (fromLuckyDraw) {
            buttocksworkout.hipsworkouts.forwomen.legworkout.R.style.LuckyDrawBottomSheetDialog
        } else {
            buttocksworkout.hipsworkouts.forwomen.legworkout.R.style.DeleteBottomSheetDialog
        }
        setStyle(1, style)
        // The app-side show event is optional. The channel event is always sent.
        if (sendShowEvent) {
            ShareHelper.sendTextToApp(getContext(), appEventPrefix + StringDecoder.decode("", ""))
        }
        ShareHelper.sendTextViaChannel(getContext(), channelEventPrefix + StringDecoder.decode("", ""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layout inflater and no parent, ignoring the supplied
        // container.
        binding = IapDiscountBinding.inflate(getLayoutInflater())
        return binding!!.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the flag is part of the same Bundle that onCreate later reads.
        outState.putBoolean(StringDecoder.decode("", ""), fromLuckyDraw)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, strings and preferences cannot be read, so the sheet closes at once.
        if (getContext() == null) {
            dismissAllowingStateLoss()
            return
        }
        // The primary button only logs and closes. It finishes the lucky-draw page first, while
        // the activity is still attached.
        ViewUtils.setClickAction(binding?.primaryButton) {
            finishLuckyDrawIfNeeded()
            ShareHelper.sendTextToApp(getContext(), appEventPrefix + StringDecoder.decode("", ""))
            ShareHelper.sendTextViaChannel(getContext(), channelEventPrefix + StringDecoder.decode("", ""))
            dismissDialog()
        }
        ViewUtils.setClickAction(
            binding?.purchaseButton
        ) {
            ShareHelper.sendTextToApp(getContext(), appEventPrefix + StringDecoder.decode("", ""))
            ShareHelper.sendTextViaChannel(
                getContext(),
                channelEventPrefix + StringDecoder.decode(
                    "",
                    ""
                )
            )
            // The activity is needed to launch the purchase. If it is gone, the click does nothing
            // beyond the two events already sent.
            val context = getActivity() ?: return@setClickAction
            if (IntentHelper.getInstance().isTargetInstalled(context)) {
                // On success it logs, toasts, and closes. A failed or cancelled purchase leaves
                // the sheet open.
                PurchaseHelper.launchPurchase(
                    context,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ) { success, _ ->
                    if (success) {
                        ShareHelper.sendTextToApp(getContext(), appEventPrefix + StringDecoder.decode("", ""))
                        ShareHelper.sendTextViaChannel(
                            getContext(),
                            channelEventPrefix + StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                        Toast.makeText(context, getString(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.pay_success), Toast.LENGTH_SHORT).show()
                        finishLuckyDrawIfNeeded()
                        dismissDialog()
                    }
                }
            } else {
                // When the check fails, the alert is shown and the sheet still closes, along with
                // the lucky-draw page.
                showNetworkError()
                finishLuckyDrawIfNeeded()
                dismissDialog()
            }
        }
        if (getContext() != null) {
            // One gravity value is applied for right-to-left layouts and the other otherwise, to
            // the title and both price texts.
            val gravity = if (AppContext.isRtl(requireContext())) 8388629 else 8388627
            binding?.titleText?.gravity = gravity
            binding?.priceText?.gravity = gravity
            binding?.oldPriceText?.gravity = gravity
        }
        // Exactly one of the two icon views is visible, chosen by the same language check that
        // later picks its drawable.
        binding?.iconCn?.visibility = if (LocaleUtils.hasLanguageSetting(getContext())) View.VISIBLE else View.GONE
        binding?.iconOther?.visibility = if (LocaleUtils.hasLanguageSetting(getContext())) View.GONE else View.VISIBLE

        val discountText = formatMonthlyPrice(
            PurchaseHelper.getProductName(getContext()),
            PurchaseHelper.getFormattedPrice(getContext())
        )
        val context = getContext()
        val baseText = if (context != null) getString(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.X_notice_popup_title_graphic_download, discountText) else ""
        val spannable = SpannableStringBuilder(baseText)
        // The monthly price is located inside the formatted sentence. Highlighting is skipped if
        // the format string does not contain it verbatim.
        val index = baseText.indexOf(discountText)
        if (index >= 0 && (context != null)) {
            spannable.setSpan(
                ForegroundColorSpan(context.getResources().getColor(buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.colorFFF171)),
                index,
                discountText.length + index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Lays the text out at exactly its measured single-line width. With no paint the width is
        // 0, which pushes the layout to several lines and so also triggers the shrink.
        val paint = binding?.priceText?.paint
        val lineWidth = if (paint != null) paint.measureText(spannable.toString()).toInt() else 0
        val layout = StaticLayout(spannable, paint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        // Shrink the highlighted price when the text does not fit on one line.
        if (layout.lineCount > 1 && index >= 0 && (context != null)) {
            spannable.setSpan(
                RelativeSizeSpan(0.64f),
                index,
                discountText.length + index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding?.priceText?.text = spannable

        val priceText = if (context != null) getString(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.X_notice_popup_button1, PurchaseHelper.getProductName(context), PurchaseHelper.getProductDetailText(context)) else ""
        // Each marker has a fallback search, so either of two delimiter forms is accepted.
        var startIndex = priceText.indexOf(StringDecoder.decode("", ""))
        var endIndex = priceText.indexOf(StringDecoder.decode("", ""))
        if (startIndex < 0) {
            startIndex = priceText.indexOf(StringDecoder.decode("", ""))
        }
        if (endIndex < 0) {
            endIndex = priceText.indexOf(StringDecoder.decode("", ""))
        }
        val styledText = SpannableStringBuilder(priceText)
        // The strikethrough runs from startIndex + 1 to endIndex, leaving the markers unstruck.
        // The colour covers both markers. Example: markers at 4 and 10 strike characters 5 to 9
        // and colour 4 to 10.
        if (startIndex > -1 && endIndex > -1) {
            styledText.setSpan(
                StrikethroughSpan(),
                startIndex + 1,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledText.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                startIndex,
                endIndex + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding?.oldPriceText?.text = styledText

        // Starts the ticking immediately, so the digits are filled before the first repost.
        updateCountdown()
        if (fromLuckyDraw) {
            // In the lucky-draw flow the sheet is laid out but kept invisible until
            // showForLuckyDraw reveals it.
            binding?.root?.visibility = View.INVISIBLE
        }
        // Pairs the visible icon view with its drawable. If the binding is null, the function
        // returns without setting an image.
        val iconView = if (LocaleUtils.hasLanguageSetting(getContext())) {
            binding?.iconCn?.let { it to buttocksworkout.hipsworkouts.forwomen.legworkout.R.drawable.icon_iap_discount_67_en }
        } else {
            binding?.iconOther?.let { it to buttocksworkout.hipsworkouts.forwomen.legworkout.R.drawable.icon_iap_discount_67_other }
        } ?: return
        iconView.first.setImageResource(iconView.second)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Ignores repeated calls while the dialog is already on screen.
        if (this.getDialog()?.isShowing == true) {
            return
        }
        try {
            // Removes any existing instance from the manager first, so adding it again in
            // super.show does not fail as already added. Throwables such as commits after state
            // loss are only printed.
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
            super.show(manager, tag)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        // Stores the countdown end as an elapsedRealtime() value.
        fun startCountdown(context: Context) {
            // The countdown length is 0 for pro users, which makes it already expired, and
            // 3,600,000 ms (one hour) otherwise.
            val hour = if (PrefFlags.isProActive(context)) 0L else 3600000L
            if (!BuildFlags.isDebug()) {
                // Outside debug builds, a stored duration (defaulting to that hour) is read and
                // added to the current elapsedRealtime(). Example: now 50,000,000 plus 3,600,000
                // stores 53,600,000. Because elapsedRealtime() counts from boot, the stored end is
                // measured on the clock of the boot in which it was written.
                val elapsedRealtime = PreferenceHelper.getLong2(
                    context,
                    StringDecoder.decode("", ""),
                    hour
                )
                SettingsPrefs.putLong2(
                    context,
                    StringDecoder.decode("", ""),
                    elapsedRealtime + SystemClock.elapsedRealtime()
                )
            } else {
                SettingsPrefs.putLong2(
                    context,
                    StringDecoder.decode("", ""),
                    hour + SystemClock.elapsedRealtime()
                )
            }
        }

        /**
         * -1 is the "never started" sentinel, so only the first call stores an end time. Later
         * calls keep the existing one.
         */
        fun ensureCountdownStarted(context: Context) {
            if (SettingsPrefs.getLong3(
                    context,
                    StringDecoder.decode("", ""),
                    -1L
                ) == -1L
            ) {
                startCountdown(context)
            }
        }

        /**
         * Returns the stored end timestamp, not a difference. Callers such as updateCountdown
         * subtract the current elapsedRealtime() themselves.
         */
        fun getRemainingMillis(context: Context): Long {
            ensureCountdownStarted(context)
            return SettingsPrefs.getLong3(
                context,
                StringDecoder.decode("", ""),
                -1L
            )
        }

        // The sheet has been shown once its countdown was started.
        fun hasShown(context: Context): Boolean {
            return SettingsPrefs.getLong3(
                context,
                StringDecoder.decode("", ""),
                -1L
            ) != -1L
        }

        /**
         * True once the stored end is at or before now. An unset value of -1 also counts as
         * expired, since elapsedRealtime() is never negative.
         */
        fun isExpired(context: Context): Boolean {
            return SettingsPrefs.getLong3(
                context,
                StringDecoder.decode("", ""),
                -1L
            ) <= SystemClock.elapsedRealtime()
        }
    }
}
