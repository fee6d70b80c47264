/*
 * Maps an integer day state to drawables and colours: 1 and 2 pick their own colour resources, 419
 * and 420 form a special group, and 0 or any other value gets the default. The *Res methods return
 * resource ids, and the Context-taking methods resolve them through ContextCompat or Resources, so
 * one state yields matching colour, accent, background and border. Every method that takes a
 * context throws NullPointerException on null before any lookup.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.actionflow.ColorRes;
import app.actionflow.DrawableRes;
import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;

public final class DayStateResources {
    public static final DayStateResources INSTANCE = new DayStateResources();

    private DayStateResources() {
    }

    public static final Drawable getStateDrawable(Context context, int dayState) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        boolean isSpecial = isSpecialState(dayState);
        Resources resources = context.getResources();
        if (isSpecial) {
            Drawable drawable = resources.getDrawable(DrawableRes.stateSpecial);
            Intrinsics.checkNotNullExpressionValue(drawable, StringDecoder.decode("", ""));
            return drawable;
        }
        Drawable drawable2 = resources.getDrawable(DrawableRes.stateNormal);
        Intrinsics.checkNotNullExpressionValue(drawable2, StringDecoder.decode("", ""));
        return drawable2;
    }

    public static final int getStateColor(Context context, int dayState) {
        Intrinsics.checkNotNull(context);
        return ContextCompat.getColor(context, getStateColorRes(dayState));
    }

    public static final int getStateColorRes(int dayState) {
        // Traced: 2 gives stateTwo, 420 gives specialState, and both 0 and 5 give stateDefault.
        return dayState != 0 ? dayState != 1 ? dayState != 2 ? (dayState == 419 || dayState == 420) ? ColorRes.specialState : ColorRes.stateDefault : ColorRes.stateTwo : ColorRes.stateOne : ColorRes.stateDefault;
    }

    public static final int getStateShadowColor(Context context, int dayState) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        // Special states pass a fixed parsed colour to withAlpha with 0.4, and other states pass
        // their getStateColor value with 0.2, so the shadow follows the main colour mapping.
        return isSpecialState(dayState) ? WorkoutUtils.withAlpha(0.4f, Color.parseColor(StringDecoder.decode("", ""))) : WorkoutUtils.withAlpha(0.2f, getStateColor(context, dayState));
    }

    public static final int getStateAccentColor(Context context, int dayState) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        return ContextCompat.getColor(context, getStateAccentColorRes(dayState));
    }

    public static final int getStateAccentColorRes(int dayState) {
        // The branch order matches getStateColorRes and differs only in the special resource, so
        // the accent stays in step with the main colour.
        return dayState != 0 ? dayState != 1 ? dayState != 2 ? (dayState == 419 || dayState == 420) ? ColorRes.specialStateAccent : ColorRes.stateDefault : ColorRes.stateTwo : ColorRes.stateOne : ColorRes.stateDefault;
    }

    public static final int getCardBackgroundColor(Context context, int dayState) {
        boolean isSpecial = isSpecialState(dayState);
        Intrinsics.checkNotNull(context);
        // Only the special group changes this colour; 0, 1, 2 and any other state all get
        // normalCard.
        return ContextCompat.getColor(context, isSpecial ? ColorRes.specialCard : ColorRes.normalCard);
    }

    public static final int getStateBackgroundColor(Context context, int dayState) {
        Intrinsics.checkNotNull(context);
        return ContextCompat.getColor(context, getStateBackgroundColorRes(dayState));
    }

    public static final int getStateBackgroundColorRes(int dayState) {
        return dayState != 0 ? dayState != 1 ? dayState != 2 ? (dayState == 419 || dayState == 420) ? ColorRes.specialStateBackground : ColorRes.stateDefault : ColorRes.stateTwo : ColorRes.stateOne : ColorRes.stateDefault;
    }

    public static final int getStateBorderColorRes(int dayState) {
        // Background and border follow the getStateColorRes mapping except for the special
        // resource, so all four chains must gain any new state together.
        return dayState != 0 ? dayState != 1 ? dayState != 2 ? (dayState == 419 || dayState == 420) ? ColorRes.specialStateBorder : ColorRes.stateDefault : ColorRes.stateTwo : ColorRes.stateOne : ColorRes.stateDefault;
    }

    public static final Drawable getStateDrawableAlt(Context context, int dayState) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        boolean isSpecial = isSpecialState(dayState);
        Resources resources = context.getResources();
        if (isSpecial) {
            Drawable drawable = resources.getDrawable(DrawableRes.stateSpecialAlt);
            Intrinsics.checkNotNullExpressionValue(drawable, StringDecoder.decode("", ""));
            return drawable;
        }
        Drawable drawable2 = resources.getDrawable(DrawableRes.stateNormalAlt);
        Intrinsics.checkNotNullExpressionValue(drawable2, StringDecoder.decode("", ""));
        return drawable2;
    }

    public static final int getStateTintColor(Context context, int dayState) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        // For 419 and 420 this returns the card colour rather than the specialStateBackground that
        // getStateBackgroundColorRes would give; other states get their background colour.
        return ContextCompat.getColor(context, isSpecialState(dayState) ? ColorRes.specialCard : getStateBackgroundColorRes(dayState));
    }

    public static final int getStateSecondaryColor(Context context, int dayState) {
        boolean isSpecial = isSpecialState(dayState);
        Intrinsics.checkNotNull(context);
        // Unlike getCardBackgroundColor, special states get specialSecondary here, while
        // non-special states share normalCard.
        return ContextCompat.getColor(context, isSpecial ? ColorRes.specialSecondary : ColorRes.normalCard);
    }

    // 419 and 420 mark the special day states
    public static final boolean isSpecialState(int dayState) {
        // The drawable, card, shadow, tint and secondary methods decide through this check, but
        // the four *Res chains test 419 and 420 inline, so both places must change together.
        return dayState == 419 || dayState == 420;
    }
}
