/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL and capitalizes only the
 * first character.
 */
package app.device;

import android.os.Build;

/**
 * Names this device for people: the model, led by the manufacturer unless the model already
 * starts with it: "samsung"/"SM-G930F" gives "Samsung SM-G930F", "motorola"/"motorola one" gives
 * "Motorola one".
 */
public class DeviceInfoProvider {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // With no model only the manufacturer is left, and if both are null the result is null,
        // because capitalize passes null through.
        if (model == null) {
            return capitalize(manufacturer);
        }
        // The comparison is in lower case, so "Motorola" matches a model starting with "motorola".
        // toLowerCase here uses the default locale.
        if (manufacturer == null || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        // Only the first character is upper-cased, and the rest keeps its case, as in "SM-G930F".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
