/*
 * Rating holding a positive maximum star count and either a score within [0, maxStars] or -1 for
 * no score. It is rebuilt from a Bundle through CREATOR, which checks the rating type tag before
 * reading the two fields. Equality and hashing use both values.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

import hashing.HashUtil;
import util.Assertions;
import util.ContentTypeUtils;

@Deprecated
public final class StarRating extends Rating {
    public static final Bundleable.Creator<StarRating> CREATOR = (bundle -> fromBundle(bundle));

    /**
     * Bundle keys are derived from fixed integers, so both ends of a round trip must use the same
     * numbers.
     */
    private static final String FIELD_MAX_STARS = ContentTypeUtils.intToStringKey(1);
    private static final String FIELD_STAR_RATING = ContentTypeUtils.intToStringKey(2);


    private final int maxStars;
    private final float starRating;

    /**
     * Unrated form: stores -1 as the score, which fromBundle reads back as the unrated case.
     */
    public StarRating(int maxStars) {
        Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        this.maxStars = maxStars;
        this.starRating = -1;
    }

    public StarRating(int maxStars, float starRating) {
        Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        // Both ends are inclusive, so with maxStars 5 a score of 0 or 5.0 is accepted and 5.5
        // throws.
        Assertions.checkArgument(
                starRating >= 0 && starRating <= maxStars, "starRating is out of range [0, maxStars]");
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    private static StarRating fromBundle(Bundle bundle) {
        // Fails unless the bundle's rating type field equals 2; a missing field reads as -1 and
        // also fails.
        Assertions.checkState(bundle.getInt(FIELD_RATING_TYPE, -1) == 2);
        // Missing fields fall back to 5 stars and -1, so an empty rating bundle becomes an unrated
        // five-star rating.
        int maxStars = bundle.getInt(FIELD_MAX_STARS, 5);
        float starRating = bundle.getFloat(FIELD_STAR_RATING, -1);
        return starRating == -1 ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StarRating)) {
            return false;
        }
        StarRating other = (StarRating) o;
        // Floats are compared exactly, so two unrated ratings match only when maxStars is also
        // equal.
        return maxStars == other.maxStars && starRating == other.starRating;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(maxStars, starRating);
    }
}
