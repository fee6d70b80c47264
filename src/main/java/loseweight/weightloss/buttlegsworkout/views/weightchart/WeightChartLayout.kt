/*
 * Shows a weight history line chart in a FrameLayout, using MPAndroidChart with custom renderers,
 * a marker and axis formatters set up once in initChart. setChartData builds a WeightChartData on
 * the IO dispatcher through the data source, then on the main thread stores the selection and time
 * range, fills the x labels and the x-axis renderer's limit lines, notifies the listener, draws an
 * average-weight line, sets the y-axis bounds and finally zooms and positions the view in
 * updateChart. A newer setChartData call cancels an active load, and cancelLoad also drops the
 * listener.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import guide.binding.WeightChartBinding
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import app.chart.ChartLabel
import app.chart.CubicLineRenderer
import app.chart.LimitLineRenderer
import app.chart.ValueMarkerView
import app.chart.XAxisLabelRenderer
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.cylalor.thirtydaylib.utils.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fitness.model.StatsRecord
import app.prefs.WeightRecords
import strings.StringDecoder
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class WeightChartLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: WeightChartBinding
    /**
     * Read by the x-axis formatter; before the first load finishes, reading it throws, which the
     * formatter catches and turns into an empty label.
     */
    private lateinit var xLabels: List<String>
    /**
     * Kept as a field because each load replaces the contents of its limitLines list.
     */
    private lateinit var xAxisRenderer: LimitLineRenderer

    /**
     * X index picked by the last load; used as the zoom pivot and, when a date was passed, as the
     * highlight target.
     */
    private var selectedIndex = 0
    private var startTime = 0L
    private var endTime = 0L
    private var changeListener: WeightDataChangeListener? = null
    private var loadJob: Job? = null
    private val dataSource: ChartDataSource

    init {
        // Inflating with this as root attaches the layout, so bind must come after it and
        // initChart after bind.
        LayoutInflater.from(context).inflate(R.layout.layout_weight_chart, this)
        binding = WeightChartBinding.bind(this)
        dataSource = ChartDataSource()
        initChart()
    }

    private fun initChart() {
        binding.weightChart.legend.isEnabled = false
        binding.weightChart.setNoDataText("")
        binding.weightChart.setDrawGridBackground(true)
        binding.weightChart.setDoubleTapToZoomEnabled(false)
        binding.weightChart.setGridBackgroundColor(Color.TRANSPARENT)
        binding.weightChart.setScaleXEnabled(true)
        binding.weightChart.setScaleYEnabled(false)
        binding.weightChart.setRenderer(CubicLineRenderer(
            binding.weightChart,
            binding.weightChart.getAnimator(),
            binding.weightChart.viewPortHandler
        ))
        binding.weightChart.description = null
        binding.weightChart.marker = ValueMarkerView(context, R.layout.custom_marker_view, 1)
        val axisDependency = YAxis.AxisDependency.LEFT
        xAxisRenderer = LimitLineRenderer(
            binding.weightChart.viewPortHandler,
            binding.weightChart.xAxis,
            binding.weightChart.getTransformer(axisDependency)
        )
        binding.weightChart.setXAxisRenderer(xAxisRenderer)
        binding.weightChart.setRendererLeftYAxis(
            XAxisLabelRenderer(
                binding.weightChart.viewPortHandler,
                binding.weightChart.axisLeft,
                binding.weightChart.getTransformer(axisDependency)
            )
        )
        binding.weightChart.axisLeft.valueFormatter = WeightAxisFormatter()
        // Truncates the x value to an index into xLabels, so 3.0 gives xLabels[3]; an index out of
        // range gives an empty label.
        binding.weightChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return try {
                    xLabels[value.toInt()]
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        }
        binding.weightChart.axisRight.isEnabled = false
        val yAxis = binding.weightChart.axisLeft
        yAxis.setGridColor(
            ContextCompat.getColor(
                context, R.color.weight_chart_axis_line_color
            )
        )
        yAxis.setDrawGridLines(true)
        yAxis.setDrawAxisLine(false)
        yAxis.setAxisLineWidth(1.0f)
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        // Placeholder bounds; every completed load replaces them with the data's own axis limits.
        yAxis.axisMaximum = 50.0f
        yAxis.axisMinimum = 20.0f
        yAxis.labelCount = 8
        yAxis.setXOffset(8.0f)
        yAxis.setDrawTopYLabelEntry(true)
        yAxis.typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.weight_chart_axis_text_color))
        yAxis.textSize = 12.0f
        val xAxis = binding.weightChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
        xAxis.setDrawAxisLine(true)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.weight_chart_axis_line_color)
        xAxis.setDrawGridLines(false)
        xAxis.textSize = 12.0f
        xAxis.typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.weight_chart_axis_text_color))
        // Keeps x labels on whole numbers, matching the index lookup in the formatter above.
        xAxis.granularity = 1.0f
    }

    private fun addLimitLine(limitValue: Float) {
        // Clearing first leaves a single average line after repeated loads.
        binding.weightChart.axisLeft.removeAllLimitLines()
        binding.weightChart.axisLeft.setDrawLimitLinesBehindData(true)
        val limitLine = LimitLine(limitValue)
        limitLine.disableDashedLine()
        limitLine.lineColor = -171146
        limitLine.lineWidth = 1.0f
        // Dashes are 5dp drawn and 5dp skipped, starting at phase 0.
        limitLine.enableDashedLine(
            DensityUtils.dpToPx(
                context, 5.0f
            ).toFloat(), DensityUtils.dpToPx(context, 5.0f).toFloat(), 0.0f
        )
        binding.weightChart.axisLeft.addLimitLine(limitLine)
    }

    private fun updateChart(chartData: WeightChartData?, dateTime: Long) {
        if (chartData == null) return
        try {
            // fitScreen resets the scale, because zoom multiplies the current scale and would
            // otherwise grow with each load.
            binding.weightChart.fitScreen()
            binding.weightChart.clear()
            binding.weightChart.data = chartData.lineData
            val n = chartData.endIndex
            val highlightX = chartData.highlightX
            // Only the first data set decides the zoom; a missing data set throws and ends up in
            // the catch below.
            val entryCount = binding.weightChart.lineData.getDataSetByIndex(0).entryCount
            // The horizontal zoom depends on how many entries the data set holds
            if (entryCount <= 1) {
                // With 60 labels and at most one entry the scale is 60 / 8 = 7.5, so about eight
                // labels fit on screen.
                binding.weightChart.zoom(chartData.labels.size / 8.0f, 1.0f, selectedIndex.toFloat(), 0.0f)
            } else if (entryCount < 15) {
                val entries = binding.weightChart.lineData.getDataSetByIndex(0)
                val firstE = entries.getEntryForIndex(0)
                val lastE = entries.getEntryForIndex(entries.entryCount - 1)
                // With 60 labels and entries at x 10 and 20 the scale is 60 / (20 − 10 + 2) = 5,
                // so twelve slots show: the entry span plus one spare slot on each side.
                val scaleX = chartData.labels.size / (lastE.x - firstE.x + 2.0f)
                binding.weightChart.zoom(scaleX, 1.0f, selectedIndex.toFloat(), 0.0f)
            } else {
                // With 60 labels the scale is 60 / 30 = 2, so about thirty labels fit.
                binding.weightChart.zoom(chartData.labels.size / 30.0f, 1.0f, selectedIndex.toFloat(), 0.0f)
            }
            // A positive dateTime with a nonzero selection takes priority over the data's own end
            // index.
            if (dateTime > 0 && selectedIndex > 0) {
                // For 2 to 14 entries the view starts one slot before the first entry, lining up
                // with the spare slot in the zoom above.
                if (2 <= entryCount && entryCount < 15) {
                    val entries = binding.weightChart.lineData.getDataSetByIndex(0)
                    val firstE = entries.getEntryForIndex(0)
                    binding.weightChart.moveViewToX((firstE.x - 1))
                } else {
                    binding.weightChart.centerViewTo(
                        selectedIndex.toFloat(),
                        0.0f,
                        YAxis.AxisDependency.LEFT
                    )
                }
                // Highlights x = selectedIndex in data set 0.
                binding.weightChart.highlightValue(selectedIndex.toFloat(), 0)
            } else if (n != -1) {
                if (2 <= entryCount && entryCount < 15) {
                    val entries = binding.weightChart.lineData.getDataSetByIndex(0)
                    val firstE = entries.getEntryForIndex(0)
                    binding.weightChart.moveViewToX((firstE.x - 1))
                } else {
                    binding.weightChart.centerViewTo(n.toFloat(), 0.0f, YAxis.AxisDependency.LEFT)
                }
                binding.weightChart.highlightValue(highlightX, 0)
            } else {
                // Without a selection or end index, the view centers on the index that the data
                // source finds for the current time, measured from startTime.
                val endIndex: Int = dataSource.findIndex(System.currentTimeMillis(), startTime)
                binding.weightChart.centerViewTo(
                    endIndex.toFloat(),
                    0.0f,
                    YAxis.AxisDependency.LEFT
                )
            }
        } catch (e: Exception) {
            // Any failure while positioning is only printed, leaving the chart in whatever state
            // it reached.
            e.printStackTrace()
        }
    }

    /**
     * Dropping the listener stops a load that is already past its cancellation check from calling
     * back.
     */
    fun cancelLoad() {
        changeListener = null
        loadJob?.cancel()
        loadJob = null
    }

    fun setChartData(dateTime: Long) {
        // Cancelling first keeps a slower earlier load from overwriting a newer one.
        if (loadJob != null && loadJob!!.isActive) {
            loadJob?.cancel()
        }
        // MainScope runs on the main dispatcher, so everything after withContext touches views on
        // the UI thread.
        loadJob = MainScope().launch {
            // The chart data is built off the main thread
            val data = withContext(Dispatchers.IO) {
                return@withContext dataSource.load(context, dateTime)
            }
            // The job may have been cancelled while the IO work ran; stop before touching the
            // chart.
            if (!isActive) return@launch
            selectedIndex = data.selectedIndex
            startTime = data.startTime
            endTime = data.endTime
            // If no records are stored, the method returns with the selection and time range
            // already updated but the labels and chart left unchanged.
            val records = WeightRecords.loadRecords(context)
                ?: return@launch
            xLabels = data.labels
            // Replaces, not appends, the x-axis renderer's lines with the new entries.
            xAxisRenderer.limitLines.clear()
            xAxisRenderer.limitLines.addAll(data.entries)
            changeListener?.onWeightDataChanged(records)
            addLimitLine(data.averageWeight)
            // Replaces the 20–50 defaults set in initChart.
            binding.weightChart.axisLeft.setAxisMaximum(data.axisMaximum.toFloat())
            binding.weightChart.axisLeft.setAxisMinimum(data.axisMinimum.toFloat())
            updateChart(data, dateTime)
        }
    }

    fun setWeightChartDataChangeListener(l: WeightDataChangeListener) {
        changeListener = l
    }

    interface WeightDataChangeListener {
        fun onWeightDataChanged(records: List<StatsRecord>?)
    }

    /**
     * Result of one load; startIndex and endIndex are -1 when not set, and a null lineData leaves
     * nothing to draw.
     */
    class WeightChartData {
        var labels: List<String> = ArrayList()
        var entries: List<ChartLabel> = ArrayList()
        var lineData: LineData? = null
        var startIndex: Int = -1
        var endIndex: Int = -1
        var highlightX: Float = 0.0f
        var averageWeight: Float = 0.0f
        var axisMaximum = 0.0
        var axisMinimum = 0.0
        var selectedIndex = 0
        var startTime = 0L
        var endTime = 0L
    }

    /**
     * Whole values print without decimals, so 42.0 becomes "42"; other values go through a
     * DecimalFormat, and any error there yields an empty label.
     */
    class WeightAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value == Math.round(value).toFloat()) {
                "" + Math.round(value)
            } else {
                try {
                    val decimalFormat: DecimalFormat =
                        NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
                    decimalFormat.applyPattern(StringDecoder.decode("", ""))
                    decimalFormat.format(value.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        }
    }
}
