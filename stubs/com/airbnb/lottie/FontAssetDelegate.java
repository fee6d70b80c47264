// Stand-in for com.airbnb.lottie (Lottie, not served by Maven Central): FontAssetDelegate, supplies the typeface for a font family named in an animation.
package com.airbnb.lottie;

import android.graphics.Typeface;

public class FontAssetDelegate {

    public Typeface fetchFont(String fontFamily) {
        return null;
    }

    public String getFontPath(String fontFamily) {
        return null;
    }
}
