/*
 * Builds the search engine list by parsing the asset file at assetPath and keeping each engine
 * that passes the two identifier lists. The locale provider is used here only to name the language
 * in the error log.
 */
package com.mg.kode.kodebrowser.ui.home.browser.search;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mozilla.components.browser.search.SearchEngine;
import mozilla.components.browser.search.SearchEngineParser;
import mozilla.components.browser.search.SearchEngineProvider;
import mozilla.components.browser.search.provider.localization.LocaleSearchLocalizationProvider;
import timber.log.Timber;

/**
 * The search engines listed in the app's asset file, less the excluded identifiers; when the
 * additional list is not empty, only those identifiers are kept.
 */
public class KodeAssetsSearchEngineProvider implements SearchEngineProvider {

    private final LocaleSearchLocalizationProvider localizationProvider;
    private final List<String> additionalIdentifiers;
    private final List<String> excludedIdentifiers;
    private final String assetPath;

    public KodeAssetsSearchEngineProvider(LocaleSearchLocalizationProvider localizationProvider,
                                          List<String> additionalIdentifiers, List<String> excludedIdentifiers,
                                          String assetPath) {
        this.localizationProvider = localizationProvider;
        this.additionalIdentifiers = additionalIdentifiers;
        this.excludedIdentifiers = excludedIdentifiers;
        this.assetPath = assetPath;
    }

    @Override
    public List<SearchEngine> loadSearchEngines(Context context) {
        List<SearchEngine> engines = new ArrayList<>();
        try {
            // Engines are kept in the order the file lists them.
            for (SearchEngine engine : SearchEngineParser.load(context.getAssets(), assetPath)) {
                String id = engine.getIdentifier();
                // Exclusion wins over inclusion. Example: additional [a, b] with excluded [b]
                // keeps only a; an empty additional list with excluded [b] keeps everything but b.
                if (!excludedIdentifiers.contains(id) && (additionalIdentifiers.isEmpty() || additionalIdentifiers.contains(id))) {
                    engines.add(engine);
                }
            }
        } catch (IOException e) {
            Timber.e(e, "Couldn't read the search engines for %s", localizationProvider.getLanguage());
        }
        return engines;
    }
}
