/*
 * Splits store price texts into the currency text around the amount by scanning for digits, and
 * converts an ISO-8601 trial period into days.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;

/**
 * Reads store price texts: the currency text before or after the amount, and the free-trial
 * length of a product.
 */
public final class SkuPriceParser {

    public static final SkuPriceParser INSTANCE = new SkuPriceParser();

    private SkuPriceParser() {
    }

    private static boolean isAmountChar(char c) {
        // Digits plus the separators a formatted amount can contain: dot, comma, no-break space
        // and space.
        return Character.isDigit(c) || c == '.' || c == ',' || c == '\u00a0' || c == ' ';
    }

    /** The currency text in front of the amount ("US$" of "US$29.99"), "" when the text starts with the amount. */
    public static String getLeadingText(String price) {
        if (price == null) {
            return "";
        }
        int i = 0;
        // Stops at the first digit, so separators before it stay: "US$ 29.99" gives "US$ ", and
        // text with no digit comes back whole.
        while (i < price.length() && !Character.isDigit(price.charAt(i))) {
            i++;
        }
        return price.substring(0, i);
    }

    /** The currency text after the amount ("€" of "29,99 €"), "" when the text ends with the amount. */
    public static String getTrailingDigits(String price) {
        if (price == null) {
            return "";
        }
        int end = price.length();
        int i = end;
        // Walks back to the last digit; everything after it is the tail, e.g. " €" for "29,99 €".
        while (i > 0 && !Character.isDigit(price.charAt(i - 1))) {
            i--;
        }
        String tail = price.substring(i, end);
        int j = 0;
        // Drops separators between the amount and the currency, so " €" becomes "€"; a price
        // ending in a digit gives an empty tail.
        while (j < tail.length() && isAmountChar(tail.charAt(j)) && !Character.isDigit(tail.charAt(j))) {
            j++;
        }
        return tail.substring(j);
    }

    /** Days of the product's free trial (ISO-8601 period such as "P3D", "P1W", "P1M"), 0 when it has none. */
    public static int getFreeTrialDays(ProductDetails details) {
        if (details == null) {
            return 0;
        }
        String period = details.getFreeTrialPeriod();
        // Shorter than three characters, or not starting with P, means no trial.
        if (period.length() < 3 || period.charAt(0) != 'P') {
            return 0;
        }
        int days = 0;
        int number = 0;
        for (int i = 1; i < period.length(); i++) {
            char c = period.charAt(i);
            if (Character.isDigit(c)) {
                number = number * 10 + (c - '0');
                continue;
            }
            // Each designator multiplies the number gathered before it: "P1Y2M" is 365 + 60 = 425
            // days, with months counted as 30; any other letter, such as T, returns 0.
            switch (c) {
                case 'Y':
                    days += number * 365;
                    break;
                case 'M':
                    days += number * 30;
                    break;
                case 'W':
                    days += number * 7;
                    break;
                case 'D':
                    days += number;
                    break;
                default:
                    return 0;
            }
            number = 0;
        }
        return days;
    }

    /** Whether the user holds a bought subscription. */
    public static boolean isSkuPurchased(Context context) {
        return PurchaseHelper.isProUnlocked(context);
    }
}
