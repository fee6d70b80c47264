/*
 * Shows a free-trial intro: a title with a coloured section, followed by a timed reveal that ends
 * on the purchase screen. initLogic sets the title and then starts one main-thread coroutine. That
 * coroutine plays the Lottie view after 500 ms, springs clTitle in 360 ms later, then waits 1140
 * ms before launching the purchase screen with false and finishing. The whole sequence takes about
 * two seconds. Back presses are ignored, and onDestroy cancels the coroutine so nothing launches
 * after the screen is gone.
 */
package loseweight.weightloss.buttlegsworkout.guide

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.guide.ToolbarActivity
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import strings.StringDecoder
import com.cylalor.thirtydaylib.utils.LocaleUtils
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil
import guide.binding.GuideStartFreeTrialBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loseweight.weightloss.buttlegsworkout.activity.iap.IapActivity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.base.BaseViewModel

class GuideStartDayFreeTrialActivity : ToolbarActivity<BaseViewModel, GuideStartFreeTrialBinding>() {

    private var animationJob: Job? = null
    override fun getLayoutId(): Int =
        R.layout.activity_guide_start_free_trial

    override fun initLogic() {
        binding?.tvTitle?.apply {
            // One line when LocaleUtils reports a language setting, otherwise two.
            maxLines = if (LocaleUtils.hasLanguageSetting(this@GuideStartDayFreeTrialActivity)) 1 else 2
            text = buildHighlightedTitle()
        }
        // The scope is not bound to the lifecycle, so the cancel in onDestroy is what stops the
        // launch after the activity is destroyed.
        animationJob = CoroutineScope(Dispatchers.Main).launch {
            delay(500L)
            binding?.viewLottie?.playAnimation()
            delay(360L)
            runButtonAnimation()
            delay(1140L)
            IapActivity.launcher.launch(this@GuideStartDayFreeTrialActivity, StringDecoder.decode("", ""), false)
            finish()
        }
    }

    /**
     * Finds a start and an end marker in the formatted string and colours the text between them;
     * if either marker is missing, the text is returned unstyled.
     */
    private fun buildHighlightedTitle(): Spannable {
        val titleText = getString(R.string.fd_week_trial_title, StringDecoder.decode("", ""))
        val spannable = SpannableStringBuilder(titleText)
        val startIndex = spannable.indexOf(StringDecoder.decode("", ""))
        val endIndex = spannable.indexOf(StringDecoder.decode("", ""))
        // Colour the text between the two markers, then strip the markers
        if (startIndex >= 0 && endIndex >= 0) {
            // The start marker is treated as 3 characters and the end marker as 4. For example,
            // with the start at 10 and the end at 20, indices 13 to 20 are coloured; after both
            // deletions the coloured text sits at 10 to 17.
            spannable.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), startIndex + 3, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // The end marker is deleted first because its removal leaves startIndex valid;
            // removing the start first would shift endIndex by three.
            spannable.delete(endIndex, endIndex + 4)
            spannable.delete(startIndex, startIndex + 3)
        }
        return spannable
    }

    override fun createBinding(): GuideStartFreeTrialBinding = GuideStartFreeTrialBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowStatusBarUtil.setTransparentStatusBar(this, false)
    }

    /**
     * An empty override swallows back presses, so the timed sequence cannot be left by going back.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        animationJob?.cancel()
    }

    override fun getViewModelClass(): Class<BaseViewModel> =
        BaseViewModel::class.java

    override fun getPageName(): String =
        ""

    /**
     * Scale is set to zero first so clTitle grows from nothing. A damping ratio of 0.5 is
     * underdamped, so it overshoots past full size before settling. Both axes share one
     * SpringForce and therefore move in step.
     */
    private fun runButtonAnimation() {
        binding?.let {
            it.clTitle.visibility = View.VISIBLE
            val spring = SpringForce()
            spring.stiffness = 280f
            spring.dampingRatio = 0.5f
            it.clTitle.scaleX = 0f
            it.clTitle.scaleY = 0f
            val animationX = SpringAnimation(it.clTitle, DynamicAnimation.SCALE_X)
            val animationY = SpringAnimation(it.clTitle, DynamicAnimation.SCALE_Y)
            animationX.setSpring(spring)
            animationY.setSpring(spring)
            animationX.animateToFinalPosition(1f)
            animationY.animateToFinalPosition(1f)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideStartDayFreeTrialActivity::class.java))
        }
    }
}
