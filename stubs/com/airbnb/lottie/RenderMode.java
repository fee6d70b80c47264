// Stand-in for com.airbnb.lottie (Lottie, not served by Maven Central): RenderMode, how a LottieAnimationView would draw.
package com.airbnb.lottie;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
