/*
 * Lottie TextDelegate that swaps chosen text-layer strings. When the app language differs from the
 * default locale, two inputs are replaced; otherwise one is. Any other input gets TextDelegate's
 * usual result.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.TextDelegate;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class LocalizedTextDelegate extends TextDelegate {
    final boolean matchesLocale;

    /**
     * matchesLocale is fixed when the delegate is built, so a language change needs a new
     * delegate.
     */
    LocalizedTextDelegate(LottieAnimationView view, boolean matchesLocale) {
        super(view);
        this.matchesLocale = matchesLocale;
    }

    @Override
    public String getText(String input) {
        if (!matchesLocale) {
            if (Intrinsics.areEqual(StringDecoder.decode("", ""), input)) {
                return StringDecoder.decode("", "");
            }
            if (Intrinsics.areEqual(StringDecoder.decode("", ""), input)) {
                return StringDecoder.decode("", "");
            }
        } else if (Intrinsics.areEqual(StringDecoder.decode("", ""), input)) {
            return StringDecoder.decode("", "");
        }
        String output = super.getText(input);
        return output;
    }
}
