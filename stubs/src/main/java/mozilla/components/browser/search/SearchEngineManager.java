// Stands in for Mozilla Android Components' browser-search SearchEngineManager (not served): gathers the
// engines of its providers and picks one by name.
package mozilla.components.browser.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SearchEngineManager {
    private final List<SearchEngineProvider> providers;
    private List<SearchEngine> engines;

    public SearchEngineManager(List<? extends SearchEngineProvider> providers) {
        this.providers = new ArrayList<>(providers);
    }

    public synchronized List<SearchEngine> getSearchEngines(Context context) {
        if (engines == null) {
            engines = new ArrayList<>();
            for (SearchEngineProvider provider : providers) {
                engines.addAll(provider.loadSearchEngines(context));
            }
        }
        return engines;
    }

    /** The engine called name; the first engine when none has that name. */
    public SearchEngine getDefaultSearchEngine(Context context, String name) {
        List<SearchEngine> all = getSearchEngines(context);
        for (SearchEngine engine : all) {
            if (engine.getName().equals(name)) {
                return engine;
            }
        }
        if (all.isEmpty()) {
            throw new IllegalStateException("No search engines loaded");
        }
        return all.get(0);
    }
}
