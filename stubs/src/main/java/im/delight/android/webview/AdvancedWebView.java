// Stands in for im.delight.android.webview.AdvancedWebView (not served): a WebView whose Listener hears page
// start, finish and error from its WebViewClient and download requests from its DownloadListener, wrapping
// the clients the app sets; file-chooser requests from its WebChromeClient are answered through
// onActivityResult.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.URLUtil;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        /**
         * This stub never calls onExternalPageRequest, whereas the library calls it from
         * shouldOverrideUrlLoading when a page leaves the permitted hostnames.
         */
        void onExternalPageRequest(String url);
    }

    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    private Activity activity;
    private Listener listener;
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new ListeningClient(client));
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(new ChoosingChromeClient(client));
    }

    /** Goes back a page and returns false; true when there is no page to go back to. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        fileCallback = null;
    }

    public void onDestroy() {
        stopLoading();
        destroy();
    }

    private class ListeningClient extends WebViewClient {
        private final WebViewClient inner;

        ListeningClient(WebViewClient inner) {
            this.inner = inner;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            inner.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This stub passes every finished page to the listener, even after an error was
            // reported for it, whereas the library skips onPageFinished when an error was
            // recorded.
            if (listener != null) {
                listener.onPageFinished(url);
            }
            inner.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (listener != null && request.isForMainFrame()) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
            inner.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            inner.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return inner.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            inner.onReceivedSslError(view, handler, error);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return inner.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            inner.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            inner.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    private class ChoosingChromeClient extends WebChromeClient {
        private final WebChromeClient inner;

        ChoosingChromeClient(WebChromeClient inner) {
            this.inner = inner;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (inner.onShowFileChooser(view, callback, params)) {
                return true;
            }
            if (activity == null) {
                return false;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = callback;
            activity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            inner.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            inner.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            inner.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            return inner.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
            inner.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            inner.onHideCustomView();
        }

        @Override
        public android.graphics.Bitmap getDefaultVideoPoster() {
            return inner.getDefaultVideoPoster();
        }

        @Override
        public android.view.View getVideoLoadingProgressView() {
            return inner.getVideoLoadingProgressView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
            return inner.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
            return inner.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onPermissionRequest(android.webkit.PermissionRequest request) {
            inner.onPermissionRequest(request);
        }
    }
}
