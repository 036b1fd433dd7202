// Stands in for Mozilla Android Components' browser-search LocaleSearchLocalizationProvider (not served):
// the language and country of the device's default locale, for choosing engines.
package mozilla.components.browser.search.provider.localization;

import java.util.Locale;

public class LocaleSearchLocalizationProvider {
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
