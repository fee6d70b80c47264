/*
 * Adds an AdStats reference to BaseAdMeta: the eight strings go to the base constructor in the
 * order given, and the stats object is kept as is in a final field. create is a static shortcut
 * for the constructor.
 */
package ads.core;

import ads.model.BaseAdMeta;

public final class ExtendedMetadata extends BaseAdMeta {

    public final AdStats stats;

    public ExtendedMetadata(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, AdStats stats) {
        super(first, second, third, fourth, fifth, sixth, seventh, eighth);
        this.stats = stats;
    }

    public static ExtendedMetadata create(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, AdStats stats) {
        return new ExtendedMetadata(first, second, third, fourth, fifth, sixth, seventh, eighth, stats);
    }
}
