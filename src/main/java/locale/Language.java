/*
 * Wraps one Locale, compared and hashed by that locale alone, and gives its display name written
 * in its own language.
 */
package locale;

import java.util.Locale;

/** One language the app can be shown in: its locale and its name as written in that language. */
public final class Language {

    private final Locale locale;

    public Language(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getName() {
        String name = locale.getDisplayName(locale);
        if (name.isEmpty()) return locale.toString();
        // Capitalizes with the language's own rules, e.g. French yields Français; a locale with no
        // display name falls back to its code.
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Language)) return false;
        return locale.equals(((Language) o).locale);
    }

    @Override
    public int hashCode() {
        return locale.hashCode();
    }

    @Override
    public String toString() {
        return locale.toString();
    }
}
