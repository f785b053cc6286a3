// Tells the app when the user clicks a file input, so it can offer another way to upload.
(function() {
  document.addEventListener('click', function(event) {
    var target = event.target;
    if (target && target.tagName === 'INPUT' && target.type === 'file') {
      FileUploadHookAPI.onFileInputClicked();
    }
  }, true);
})();
