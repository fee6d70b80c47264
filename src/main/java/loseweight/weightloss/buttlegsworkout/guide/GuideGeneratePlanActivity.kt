/*
 * Shows a percentage counting from 0 to 100 over five seconds and then sends the user to the next
 * screen. Each animator frame goes to onAnimationUpdate, which writes the value into the binding.
 * At 100 it starts a coroutine that waits 500 ms and calls reportPage(false). reportPage picks the
 * destination from the purchase checks and finishes this activity in every branch. onDestroy stops
 * the animator and any pending job, so no late navigation fires.
 */
package loseweight.weightloss.buttlegsworkout.guide

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import app.guide.ToolbarActivity
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import strings.StringDecoder
import com.cylalor.thirtydaylib.utils.PurchaseHelper
import com.cylalor.thirtydaylib.utils.SkuPriceParser
import app.calendar2.IndexActivityHolder
import app.calendar2.SettingsPrefs
import guide.binding.GuideGeneratePersonalPlanBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loseweight.weightloss.buttlegsworkout.LWIndexActivity
import loseweight.weightloss.buttlegsworkout.activity.iap.IapActivity
import app.base.BaseViewModel

class GuideGeneratePlanActivity : ToolbarActivity<BaseViewModel, GuideGeneratePersonalPlanBinding>() {

    /**
     * Lazily evaluated, so the purchase check runs at most once, on the first isPlanReady call;
     * later changes are not seen by this activity.
     */
    private val planReadyLazy = lazy { SkuPriceParser.isSkuPurchased(this) }

    private var progressAnimator: ValueAnimator? = null

    private var generateJob: Job? = null

    override fun getLayoutId(): Int =
        R.layout.activity_guide_generate_personal_plan

    override fun initLogic() {
        // Each frame passes the current integer between 0 and 100 to onAnimationUpdate.
        progressAnimator = ValueAnimator.ofInt(0, 100)
        progressAnimator?.setDuration(5000L)
        progressAnimator?.addUpdateListener(::onAnimationUpdate)
        progressAnimator?.start()
    }

    override fun getViewModelClass(): Class<BaseViewModel> =
        BaseViewModel::class.java

    override fun getPageName(): String =
        ""

    /**
     * The argument is only forwarded to super; routing depends on the two purchase checks alone.
     */
    public override fun reportPage(report: Boolean) {
        super.reportPage(report)
        // Pro users go to the index screen after the preference flag is set and the activity is
        // registered with IndexActivityHolder.
        if (PurchaseHelper.isProUnlocked(this)) {
            saveFlagOnce()
            closeAdsIfNeeded()
            val intent = Intent(this@GuideGeneratePlanActivity, LWIndexActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), true)
            startActivity(intent)
            overridePendingTransition(
                R.anim.slide_in_right_true,
                R.anim.slide_out_left_true
            )
        } else {
            // For others, a true check opens the free-trial screen, and a false one opens the
            // purchase screen directly.
            if (isPlanReady()) {
                startActivity(
                    Intent(
                        this@GuideGeneratePlanActivity,
                        GuideStartDayFreeTrialActivity::class.java
                    )
                )
            } else {
                IapActivity.launcher.launch(this@GuideGeneratePlanActivity, StringDecoder.decode("", ""), true)
            }
        }
        // Finishing in every branch removes this screen from the back stack, so back never returns
        // to the progress count.
        finish()
    }

    override fun createBinding(): GuideGeneratePersonalPlanBinding = GuideGeneratePersonalPlanBinding.inflate(layoutInflater)

    override fun onDestroy() {
        // Listeners are removed first so no further frame can write to the binding or launch
        // another job.
        progressAnimator?.removeAllUpdateListeners()
        generateJob?.cancel()
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroy()
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val dVal = animation.animatedValue as Int
        binding?.tvProgress?.text = "$dVal%"
        if (dVal == 100) {
            // Move on shortly after the progress reaches 100%
            generateJob = MainScope().launch {
                delay(500L)
                reportPage(false)
            }
        }
    }

    private fun closeAdsIfNeeded() {
        IndexActivityHolder.registerActivity(this)
    }

    private fun isPlanReady(): Boolean = planReadyLazy.value

    /**
     * Writes only while the flag is false, so repeated calls leave it true and do no extra writes.
     */
    private fun saveFlagOnce() {
        val hasSaveOnce = SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false)
        if (!hasSaveOnce) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true)
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GuideGeneratePlanActivity::class.java))
        }
    }
}
