// Reads a blob: URL in the page and hands its content to the app as a data: URL.
function getBlobData(url) {
  var xhr = new XMLHttpRequest();
  xhr.open('GET', url, true);
  xhr.responseType = 'blob';
  xhr.onload = function() {
    var reader = new FileReader();
    reader.onloadend = function() {
      BlobDownloadHookAPI.onBlobData(url, reader.result);
    };
    reader.readAsDataURL(xhr.response);
  };
  xhr.send();
}
