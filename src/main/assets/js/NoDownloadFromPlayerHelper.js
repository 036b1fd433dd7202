/* Reports media the page plays to KODE_DOWNLOADER: the source of a video element the user starts (onVideoFound) and any HLS playlist the page fetches, as text plus its full URL (onHlsPlaylistFound). KodeWebViewClient joins the lines of this file into one javascript: URL, so it uses no line comments and ends every statement with a semicolon. */
(function () {
  if (window.__kodeNoDownloadHelper || !window.KODE_DOWNLOADER) { return; }
  window.__kodeNoDownloadHelper = true;
  var bridge = window.KODE_DOWNLOADER;
  function absolute(url) {
    try { return new URL(url, document.baseURI).href; } catch (e) { return url; }
  }
  function reportPlaylist(text, url) {
    if (typeof text === 'string' && text.trim().indexOf('#EXTM3U') === 0) {
      bridge.onHlsPlaylistFound(text, absolute(url));
    }
  }
  function isPlaylistUrl(url) {
    return typeof url === 'string' && /\.m3u8?(\?|#|$)/i.test(url);
  }
  var open = XMLHttpRequest.prototype.open;
  XMLHttpRequest.prototype.open = function (method, url) {
    var xhr = this;
    if (isPlaylistUrl(String(url))) {
      xhr.addEventListener('load', function () {
        if (xhr.responseType === '' || xhr.responseType === 'text') { reportPlaylist(xhr.responseText, String(url)); }
      });
    }
    return open.apply(this, arguments);
  };
  if (window.fetch) {
    var originalFetch = window.fetch;
    window.fetch = function (input) {
      var url = typeof input === 'string' ? input : (input && input.url);
      var result = originalFetch.apply(this, arguments);
      if (isPlaylistUrl(url)) {
        result.then(function (response) {
          return response.clone().text();
        }).then(function (text) { reportPlaylist(text, url); }).catch(function () {});
      }
      return result;
    };
  }
  function videoSource(video) {
    var src = video.currentSrc || video.src;
    if (!src) {
      var source = video.querySelector('source[src]');
      if (source) { src = source.src; }
    }
    return src ? absolute(src) : null;
  }
  document.addEventListener('play', function (event) {
    var target = event.target;
    if (target && target.tagName === 'VIDEO') {
      var src = videoSource(target);
      if (src) { bridge.onVideoFound(src); }
    }
  }, true);
})();
