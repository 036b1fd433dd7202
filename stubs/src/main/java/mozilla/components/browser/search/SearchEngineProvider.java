// Stands in for Mozilla Android Components' browser-search SearchEngineProvider (not served): a source of
// search engines for SearchEngineManager.
package mozilla.components.browser.search;

import android.content.Context;

import java.util.List;

public interface SearchEngineProvider {
    List<SearchEngine> loadSearchEngines(Context context);
}
