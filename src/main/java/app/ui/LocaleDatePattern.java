/*
 * Picks a short day-and-month pattern for a locale from a fixed table. The keys are lowercased
 * language codes or language_country strings. datePatternFor tries the full locale string first,
 * then the bare language, and falls back to "MMM d" when neither is listed.
 */
package app.ui;

import java.util.Locale;

public class LocaleDatePattern {

	/**
	 * Returns null for any key not in the table, which tells datePatternFor to try the next key.
	 * Keys are lowercase Locale.toString forms such as "en_gb". A locale string that also carries
	 * a variant or script will not match a region key, so it falls through to the language entry.
	 */
	private static String patternForLanguage(String language) {
        switch (language) {
            // Patterns use date-format letters. d is the day of month and dd pads it to two
            // digits. M is the numeric month, MMM the abbreviated month name, MMMM the full name
            // and LLL the standalone abbreviated month. Text in single quotes is literal.
            case "af": return "MMM d";
            case "ak": return "MMM d";
            case "am": return "MMM d";
            case "ar": return "d MMM";
            case "az": return "d MMM";
            case "be": return "d MMM";
            case "bm": return "d MMM";
            case "bn": return "d MMM";
            case "bs": return "dd. MMM";
            case "ca": return "d MMM";
            // Numeric month with dots after day and month, so 5 March gives "5. 3.".
            case "cs": return "d. M.";
            case "cy": return "d MMM";
            case "da": return "d. MMM";
            case "de": return "d. MMM";
            // Some entries mix literal characters, written as Unicode escapes, with pattern
            // letters.
            case "dz": return "\u0f66\u0fa4\u0fb1\u0f72\u0f0bLLL \u0f5a\u0f7a\u0f0bd";
            // The quoted word is literal text printed after the day.
            case "ee": return "MMM d 'lia'";
            case "el": return "d MMM";
            case "en": return "MMM d";
            case "es": return "d MMM";
            case "et": return "d. MMM";
            case "eu": return "MMM d";
            case "fa": return "d LLL";
            case "ff": return "d MMM";
            case "fi": return "d. MMM";
            case "fr": return "d MMM";
            case "gu": return "d MMM";
            case "ha": return "MMM d";
            case "he": return "d \u05d1MMM";
            case "hi": return "d MMM";
            case "hr": return "d. MMM";
            case "hu": return "MMM d.";
            case "hy": return "d MMM";
            case "id": return "d MMM";
            case "ig": return "MMM d";
            case "it": return "d MMM";
            case "ja": return "M\u6708d\u65e5";
            case "ka": return "d MMM";
            case "ki": return "MMM d";
            case "km": return "d MMM";
            case "kn": return "d MMM";
            case "ko": return "MMM d\uc77c";
            case "ks": return "d-MMM";
            case "lg": return "MMM d";
            case "ln": return "d MMM";
            case "lo": return "MMM d";
            case "lt": return "MMM d";
            case "lu": return "d MMM";
            case "lv": return "d. MMM";
            case "mg": return "d MMM";
            case "mk": return "MMM d";
            case "ml": return "MMM d";
            case "mn": return "MMM d";
            case "mr": return "d MMM";
            case "ms": return "d MMM";
            case "my": return "MMM d";
            case "nb": return "d. MMM";
            case "nd": return "MMM d";
            case "nn": return "d. MMM";
            case "pl": return "d MMM";
            // 'de' is literal text placed between the day and the month.
            case "pt": return "d 'de' MMM";
            case "rn": return "d MMM";
            case "ro": return "d MMM";
            case "ru": return "d MMM";
            case "sg": return "d MMM";
            case "si": return "MMM d";
            case "sk": return "d. MMM.";
            case "sl": return "d. MMM";
            case "sn": return "MMM d";
            case "so": return "MMM d";
            case "sr": return "d. MMM";
            case "sv": return "d MMM";
            case "sw": return "d MMM";
            case "ta": return "d MMM";
            case "te": return "d MMM";
            case "th": return "d MMM";
            case "to": return "d MMM";
            // The only entry that uses the full month name.
            case "tr": return "d MMMM";
            case "ur": return "d MMM";
            // dd pads single-digit days, so the 5th prints as 05.
            case "vi": return "dd MMM";
            case "yo": return "MMM d";
            case "zh": return "M\u6708d\u65e5";
            case "zu": return "MMM d";
            // Three-letter codes follow the two-letter ones; Locale.getLanguage returns a
            // three-letter code for a language that has no two-letter one.
            case "agq": return "d MMM";
            case "asa": return "MMM d";
            case "bas": return "d MMM";
            case "bem": return "MMM d";
            case "bez": return "MMM d";
            case "brx": return "d-MMM";
            case "cgg": return "MMM d";
            case "chr": return "MMM d";
            case "dav": return "MMM d";
            case "dje": return "d MMM";
            case "dua": return "d MMM";
            case "dyo": return "d MMM";
            case "ebu": return "MMM d";
            case "ewo": return "d MMM";
            case "fil": return "MMM d";
            case "gsw": return "d. MMM";
            case "guz": return "MMM d";
            case "jmc": return "MMM d";
            case "kab": return "d MMM";
            case "kam": return "MMM d";
            case "kde": return "MMM d";
            case "kea": return "d MMM";
            case "khq": return "d MMM";
            case "kln": return "MMM d";
            case "ksb": return "MMM d";
            case "ksf": return "d MMM";
            case "lag": return "MMM d";
            case "luo": return "MMM d";
            case "luy": return "MMM d";
            case "mas": return "MMM d";
            case "mer": return "MMM d";
            case "mfe": return "d MMM";
            case "mgh": return "MMM d";
            case "mua": return "d MMM";
            case "naq": return "MMM d";
            case "nmg": return "d MMM";
            case "nus": return "d MMM";
            case "nyn": return "MMM d";
            case "rof": return "MMM d";
            case "rwk": return "MMM d";
            case "saq": return "MMM d";
            case "sbp": return "MMM d";
            case "seh": return "d MMM";
            case "ses": return "d MMM";
            case "shi": return "d MMM";
            case "swc": return "d MMM";
            case "teo": return "MMM d";
            case "twq": return "d MMM";
            case "tzm": return "MMM d";
            case "vai": return "MMM d";
            case "vun": return "MMM d";
            case "xog": return "MMM d";
            case "yav": return "d MMM";
            // Gives the same pattern as the final fallback in datePatternFor.
            case "root": return "MMM d";
            // Region entries override their language. en_gb gives "d MMM" where plain en gives
            // "MMM d", and es_us uses month-first where es is day-first.
            case "en_bw": return "dd MMM";
            case "en_bz": return "dd MMM";
            case "en_gb": return "d MMM";
            case "en_mt": return "dd MMM";
            case "en_za": return "dd MMM";
            case "en_zw": return "dd MMM";
            case "es_us": return "MMM d";
            default: return null;
        }
	}

	public static String datePatternFor(Locale locale) {
		// For example, an English-UK locale becomes "en_gb" and matches its own row, while
		// English-US becomes "en_us", misses, and falls back to "en". Lowercasing with
		// Locale.ENGLISH keeps keys the same whatever the default locale, which avoids the Turkish
		// dotless i.
		String pattern = patternForLanguage(locale.toString().toLowerCase(Locale.ENGLISH));
		if (pattern == null) {
			pattern = patternForLanguage(locale.getLanguage().toLowerCase(Locale.ENGLISH));
		}
		if (pattern == null) {
			// Same pattern as the en and root entries.
			pattern = "MMM d";
		}
		return pattern;
	}
}
