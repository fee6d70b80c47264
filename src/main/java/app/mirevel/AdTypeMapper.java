/*
 * Classifies an AdMeta into an AdType by its name. It returns null for a null meta, an empty name
 * or any unrecognised name. The recognised names fall into five groups: six map to PRIMARY, six
 * each to SECONDARY, TERTIARY and QUATERNARY, and three to QUINARY.
 */
package app.mirevel;

import admodel.AdMeta;
import strings.StringDecoder;

public final class AdTypeMapper {

    // Maps the ad's name to its type; the hash only preselects, the name must still match
    public static final AdType toAdType(AdMeta adMeta) {
        // A null meta yields null rather than an exception. BaseBannerAd compares the result
        // directly with PRIMARY, so null there counts as "not PRIMARY".
        if (adMeta == null) {
            return null;
        }
        String name = adMeta.getName();
        if (name.length() == 0) {
            return null;
        }
        // A hash match picks one candidate case, and equals then confirms it. A name whose hash
        // matches but whose text differs returns null; it never falls through to another case.
        switch (name.hashCode()) {
            // This case and the next two break out of the switch instead of returning, so a
            // confirmed name reaches the final PRIMARY return.
            case -1415839588:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                break;
            case -1415839583:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                break;
            case -1415839578:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                break;
            // This case and the next two return QUATERNARY once the name is confirmed.
            case -1415832861:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUATERNARY;
            case -1415832856:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUATERNARY;
            case -1415832851:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUATERNARY;
            // This case and the next two return SECONDARY once the name is confirmed.
            case -1415828056:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.SECONDARY;
            case -1415828051:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.SECONDARY;
            case -1415828046:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.SECONDARY;
            // This case and the next two return TERTIARY once the name is confirmed.
            case -1415820368:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.TERTIARY;
            case -1415820363:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.TERTIARY;
            case -1415820358:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.TERTIARY;
            // This case and the next two also break, giving the second set of names that end as
            // PRIMARY.
            case 91017809:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                break;
            case 91017814:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                break;
            case 91017819:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                break;
            // This case and the next two return QUATERNARY once the name is confirmed.
            case 91024536:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUATERNARY;
            case 91024541:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUATERNARY;
            case 91024546:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUATERNARY;
            // This case and the next two return SECONDARY once the name is confirmed.
            case 91029341:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.SECONDARY;
            case 91029346:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.SECONDARY;
            case 91029351:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.SECONDARY;
            // This case and the next two are the only names that map to QUINARY.
            case 91034146:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUINARY;
            case 91034151:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUINARY;
            case 91034156:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.QUINARY;
            // This case and the next two return TERTIARY once the name is confirmed.
            case 91037029:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.TERTIARY;
            case 91037034:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.TERTIARY;
            case 91037039:
                if (!name.equals(StringDecoder.decode("", ""))) {
                    return null;
                }
                return AdType.TERTIARY;
            // Any hash outside the listed set is unrecognised and maps to null.
            default:
                return null;
        }
        // Reached only by the six cases that break, so PRIMARY is the one type not returned from
        // inside the switch.
        return AdType.PRIMARY;
    }
}
