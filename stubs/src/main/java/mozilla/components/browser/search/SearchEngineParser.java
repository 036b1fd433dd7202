// Stands in for Mozilla Android Components' browser-search engine parsing (not served): reads the app's
// engine list asset, a JSON array of {"identifier", "name", "icon", "search", "suggest"} where the templates
// carry {searchTerms}.
package mozilla.components.browser.search;

import android.content.res.AssetManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SearchEngineParser {
    private SearchEngineParser() {
    }

    public static List<SearchEngine> load(AssetManager assets, String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = assets.open(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        try {
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<SearchEngine> engines = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                engines.add(new SearchEngine(o.getString("identifier"), o.getString("name"),
                        o.getString("search"), o.optString("suggest", null)));
            }
            return engines;
        } catch (JSONException e) {
            throw new IOException("Bad search engine list " + path, e);
        }
    }
}
