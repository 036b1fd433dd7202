// Stands in for Mozilla Android Components' browser-search SearchEngine (not served): one engine with its
// search and suggestion URL templates, as read from the app's asset list.
package mozilla.components.browser.search;

import android.net.Uri;

public class SearchEngine {
    private final String identifier;
    private final String name;
    private final String searchTemplate;
    private final String suggestTemplate;

    public SearchEngine(String identifier, String name, String searchTemplate, String suggestTemplate) {
        this.identifier = identifier;
        this.name = name;
        this.searchTemplate = searchTemplate;
        this.suggestTemplate = suggestTemplate;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public boolean getCanProvideSearchSuggestions() {
        return suggestTemplate != null && !suggestTemplate.isEmpty();
    }

    public String buildSearchUrl(String searchTerm) {
        return fill(searchTemplate, searchTerm);
    }

    public String buildSuggestionsURL(String query) {
        return getCanProvideSearchSuggestions() ? fill(suggestTemplate, query) : null;
    }

    private static String fill(String template, String terms) {
        return template.replace("{searchTerms}", Uri.encode(terms));
    }
}
