/*
 * Supplies, on first use, the formatter behind yearMonthFormatLazy: DateUtils.getShortDateFormat
 * for the captured context and the app locale. buildChartData uses it for month-start labels
 * outside the current year.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.DateUtils;

import java.text.SimpleDateFormat;

import locale.AppContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class FormatYMProvider extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
    final Context context;

    FormatYMProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final SimpleDateFormat invoke() {
        return DateUtils.getShortDateFormat(this.context, AppContext.INSTANCE.getLocale());
    }
}
