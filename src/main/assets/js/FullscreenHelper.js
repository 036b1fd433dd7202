/* When a video on the page goes fullscreen, hands it to KODE_FULLSCREEN_HELPER.onFullscreen(source, current time in whole seconds, page title, page URL) so the app's own player takes over. KodeWebViewClient joins the lines of this file into one javascript: URL, so it uses no line comments and ends every statement with a semicolon. */
(function () {
  if (window.__kodeFullscreenHelper || !window.KODE_FULLSCREEN_HELPER) { return; }
  window.__kodeFullscreenHelper = true;
  var bridge = window.KODE_FULLSCREEN_HELPER;
  function findVideo(element) {
    if (!element) { return null; }
    if (element.tagName === 'VIDEO') { return element; }
    return element.querySelector ? element.querySelector('video') : null;
  }
  function onChange() {
    var element = document.fullscreenElement || document.webkitFullscreenElement;
    var video = findVideo(element);
    if (!video) { return; }
    var src = video.currentSrc || video.src;
    if (!src) {
      var source = video.querySelector('source[src]');
      if (source) { src = source.src; }
    }
    if (!src) { return; }
    video.pause();
    bridge.onFullscreen(src, Math.floor(video.currentTime || 0), document.title || '', location.href);
  }
  document.addEventListener('fullscreenchange', onChange, true);
  document.addEventListener('webkitfullscreenchange', onChange, true);
})();
