/*
 * Reveals a TextView's text one character at a time, with the newest characters fading in. A
 * caller sets the text and delay through setPrintText, setPrintTextWithSpeed or configure, then
 * calls startPrinting, which samples the text color, builds the fade spans and starts a Timer.
 * Each timer tick posts a message to a Handler, which advances printedCount and redraws the whole
 * text with alpha spans until every character is shown and the timer stops.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import strings.StringDecoder;

public class PrinterTextView extends TextView {

    private static final String tag = StringDecoder.decode("", "");
    /**
     * Message code for timer ticks; the handler ignores other codes.
     */
    private final int tickWhat = 200;
    private final String defaultSeparator = StringDecoder.decode("", "");
    private final int defaultSpeed = 80;
    private int delay = 80;
    private Timer timer;
    private int colorRed;
    private int colorGreen;
    private int colorBlue;
    private String separator = StringDecoder.decode("", "");
    private String fullText;
    private int printedCount = 0;
    private Map<Integer, ForegroundColorSpan> colorSpans;
    private final int spanCount = 20;

    public PrinterTextView(Context context) {
        super(context);
    }

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initSpans() {
        colorSpans = new HashMap<>();
        for (int i = 0; i < spanCount; i++) {
            // Alpha grows with the key: with 20 steps, key 0 gives 0 (invisible), key 1 gives 12
            // and key 19 gives 242, since 255*19/20 = 242.25 is truncated.
            float alphaFloat = 255f * i / Float.valueOf(spanCount).floatValue();
            int alpha = (int) alphaFloat;
            colorSpans.put(i, new ForegroundColorSpan(Color.argb(alpha, colorRed, colorGreen, colorBlue)));
        }
    }

    private boolean isBlank(String str) {
        return null == str || "".equals(str);
    }

    public void setPrintTextWithSpeed(String text, int delay) {
        configure(text, delay, defaultSeparator);
    }

    public void configure(String text, int delay, String separator) {
        // A blank text or separator, or a zero delay, keeps the earlier settings and returns
        // silently.
        if (isBlank(text) || delay == 0 || isBlank(separator)) {
            return;
        }
        setText("");
        fullText = text;
        this.delay = delay;
        this.separator = separator;
    }

    public void startPrinting() {

        // Without configured text, the text already on the view is printed instead; if both are
        // blank, nothing starts.
        if (isBlank(fullText)) {
            if (isBlank(getText().toString())) {
                return;
            } else {
                fullText = getText().toString();
            }
        }

        // Only the RGB of the current text color is kept, because each fade step supplies its own
        // alpha.
        int color = getCurrentTextColor();
        colorRed = Color.red(color);
        colorGreen = Color.green(color);
        colorBlue = Color.blue(color);

        initSpans();

        stopTimer();
        setText("");
        printedCount = 0;
        timer = new Timer();
        // The first tick comes after one delay and then every delay milliseconds; stopping any
        // earlier timer first keeps two timers from advancing the same printedCount.
        timer.schedule(new PrintTickTask(), delay, delay);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void setPrintText(String newText) {
        setPrintTextWithSpeed(newText, defaultSpeed);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * The no-argument Handler uses the looper of the thread that built the view, so the tick
     * updates the text on that thread rather than on the Timer's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == tickWhat) {
                try {
                    if (printedCount < fullText.length()) {
                        printedCount++;
                        int index = printedCount;
                        String originText = fullText;

                        SpannableStringBuilder spannableStr = new SpannableStringBuilder(originText);

                        if (index > spanCount) {
                            spannableStr.setSpan(colorSpans.get(spanCount - 1), 0, index - spanCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The newest printed character gets step 0, the one before it step 1, and
                        // so on; with printedCount 3, index 2 gets alpha 0, index 1 gets alpha 12
                        // and index 0 keeps the plain text color.
                        for (int i = 0; i < spanCount; i++) {
                            if (index <= i + 1) {
                                break;
                            } else {
                                spannableStr.setSpan(colorSpans.get(i), index - i - 1, index - i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // Hides everything from the newest character to the end with the alpha-0
                        // step, so the full text keeps its layout while unprinted characters stay
                        // invisible.
                        index--;
                        if (index >= 0) {
                            spannableStr.setSpan(colorSpans.get(0), index, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        setText(spannableStr);

                    } else {
                        setText(fullText);
                        stopTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // On any failure, the whole text is shown and printedCount marks it as
                    // finished.
                    if (fullText != null) {
                        setText(fullText);
                        printedCount = fullText.length();
                    }
                    stopTimer();
                }
            }
        }
    };

    class PrintTickTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(tickWhat);
        }
    }
}
