// Stand-in for com.airbnb.lottie (Lottie, not served by Maven Central): TextDelegate, swaps the texts of an animation's text layers (set pairs, or override getText).
package com.airbnb.lottie;

import java.util.HashMap;
import java.util.Map;

public class TextDelegate {

    private final Map<String, String> stringMap = new HashMap<>();
    private final LottieAnimationView animationView;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    /** The text shown for a layer whose text is {@code input}; by default the input itself. */
    public String getText(String input) {
        return input;
    }

    public void setText(String input, String text) {
        stringMap.put(input, text);
        invalidate();
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }

    public void invalidateText(String input) {
        stringMap.remove(input);
        invalidate();
    }

    public void invalidateAllText() {
        stringMap.clear();
        invalidate();
    }

    public final String getTextInternal(String input) {
        if (cacheText && stringMap.containsKey(input)) {
            return stringMap.get(input);
        }
        String text = getText(input);
        if (cacheText) {
            stringMap.put(input, text);
        }
        return text;
    }

    private void invalidate() {
        if (animationView != null) {
            animationView.invalidate();
        }
    }
}
