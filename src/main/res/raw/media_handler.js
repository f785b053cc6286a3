// Media handler page script: reports the page's video/audio elements to MediaPlaybackHandler and
// exposes pause, removeScriptAndPlay and playFromPosition under PARAM_MEDIA_HANDLER_OBJECT_NAME.
(function() {
  var name = 'PARAM_MEDIA_HANDLER_OBJECT_NAME';
  if (window[name]) return;
  var media = {};
  var next = 0;
  function sources(el) {
    var urls = [];
    if (el.currentSrc || el.src) urls.push(el.currentSrc || el.src);
    var s = el.getElementsByTagName('source');
    for (var i = 0; i < s.length; i++) if (s[i].src) urls.push(s[i].src);
    return urls;
  }
  function scan() {
    var els = document.querySelectorAll('video,audio');
    for (var i = 0; i < els.length; i++) {
      var el = els[i];
      if (el.__mediaGuid) continue;
      var guid = 'm' + (next++);
      el.__mediaGuid = guid;
      media[guid] = el;
      var urls = sources(el);
      if (urls.length && window.MediaPlaybackHandler) {
        MediaPlaybackHandler.onMediaElementFound(urls, guid, el.tagName.toLowerCase(), '');
      }
    }
  }
  window[name] = {
    pause: function(guid) { var el = media[guid]; if (el) el.pause(); },
    removeScriptAndPlay: function(guid) { var el = media[guid]; if (el) el.play(); },
    playFromPosition: function(guid, seconds) {
      var el = media[guid];
      if (!el) return;
      if (seconds >= el.duration) { el.currentTime = el.duration; return; }
      el.currentTime = seconds;
      el.play();
    }
  };
  scan();
  new MutationObserver(scan).observe(document.documentElement, {childList: true, subtree: true});
})();
