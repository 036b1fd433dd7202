// Stand-in for Fetch 2's Fetch (library not served): a download manager over OkHttp. Fetch.Impl.getInstance
// gives an instance; FetchImpl does the work.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.util.List;

public interface Fetch {
    boolean isClosed();

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> onQueued, Func<Error> onError);

    Fetch getDownload(int id, Func2<Download> callback);

    Fetch getDownloads(List<Integer> ids, Func<List<Download>> callback);

    Fetch pause(int id);

    Fetch resume(int id);

    Fetch retry(int id);

    Fetch cancel(int id);

    Fetch cancelAll();

    Fetch remove(int id);

    Fetch delete(int id);

    void close();

    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
