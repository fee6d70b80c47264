/*
 * Supplies, on first use, the formatter behind ExerciseChartLayout's monthFormatLazy:
 * DateUtils.getLocalizedDateFormat for the captured context and the app locale. buildChartData
 * uses it for month-start labels in the current year.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.DateUtils;

import java.text.SimpleDateFormat;

import locale.AppContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class FormatMProvider extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
    final Context context;

    FormatMProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final SimpleDateFormat invoke() {
        // The locale is read when the lazy value is first requested, not when the provider is
        // built.
        return DateUtils.getLocalizedDateFormat(this.context, AppContext.INSTANCE.getLocale());
    }
}
