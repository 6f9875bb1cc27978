/*
 * Both read the default Locale on every call, so a later Locale.setDefault shows at once.
 */
package xu.two.tv.app.utils;

import java.util.Locale;

/** Country and language of the device's locale. */
public class LanguageUtil {
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
