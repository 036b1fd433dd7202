/* Tells KODE_DOWNLOADER what a touch landed on, before the long press that opens the app's menu: a video source (onVideoFound), an image (onImageFound) or a link (onLinkFound). KodeWebViewClient joins the lines of this file into one javascript: URL, so it uses no line comments and ends every statement with a semicolon. */
(function () {
  if (window.__kodeContextMenu || !window.KODE_DOWNLOADER) { return; }
  window.__kodeContextMenu = true;
  var bridge = window.KODE_DOWNLOADER;
  function report(node) {
    for (; node && node.nodeType === 1; node = node.parentNode) {
      var tag = node.tagName;
      if (tag === 'VIDEO') {
        var src = node.currentSrc || node.src;
        if (!src) {
          var source = node.querySelector('source[src]');
          if (source) { src = source.src; }
        }
        if (src) { bridge.onVideoFound(src); }
        return;
      }
      if (tag === 'IMG' && node.src) {
        bridge.onImageFound(node.src);
        return;
      }
      if (tag === 'A' && node.href) {
        bridge.onLinkFound(node.href);
        return;
      }
    }
  }
  document.addEventListener('touchstart', function (event) { report(event.target); }, true);
  document.addEventListener('contextmenu', function (event) { report(event.target); }, true);
})();
