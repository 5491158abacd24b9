/*
 * Boolean checks for analytics origins, event names, parameter keys and user property names, all
 * built on one private name test that takes a length cap.
 */
package validation;

import android.os.Bundle;

/**
 * Naming rules for analytics: names start with a letter, hold only letters, digits and
 * underscores, and do not use the reserved prefixes "firebase_", "google_" or "ga_". Event and
 * parameter names have at most 40 characters, user property names at most 24, and an event carries
 * at most 25 parameters.
 */
public final class EventValidator {
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private EventValidator() {
    }

    public static boolean isAllowedOrigin(String origin) {
        return origin != null && !origin.isEmpty();
    }

    /**
     * The origin argument is not consulted; only the name is checked, against the 24-character
     * cap.
     */
    public static boolean isAllowedUserProperty(String origin, String name) {
        return isAllowedName(name, 24);
    }

    public static boolean isAllowedEvent(String name, Bundle bundle) {
        // The name is checked first, so a bad name returns false before the bundle is touched;
        // size counts keys, so 25 passes and 26 fails.
        return isAllowedName(name, 40) && bundle.size() <= 25;
    }

    /**
     * Only keys are checked, each by the 40-character rule; values are not looked at, and an empty
     * bundle passes.
     */
    public static boolean isAllowedEventParams(String origin, String name, Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (!isAllowedName(key, 40)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAllowedName(String name, int maxLength) {
        // Tests run in order: null or empty, too long, then first character, so "1level" fails on
        // the digit while "level_15" goes on to the later loops.
        if (name == null || name.isEmpty() || name.length() > maxLength || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        // Rejects names such as "firebase_reserved" even though every character in them is
        // allowed.
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits; a space or
            // hyphen returns false.
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }
}
