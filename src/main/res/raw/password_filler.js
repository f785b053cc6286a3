// Fills the login forms of the page with the credentials saved for its origin, and hands newly
// typed credentials to the app through PasswordAPI. The app replaces the PARAM_ names before it
// runs the script; the tokens tie the calls in both directions to this script.
(function() {
  var userInteractionCallback = 'PARAM_USER_INTERACTION_CB';
  var pageLoadStartedCallback = 'PARAM_PAGE_LOAD_STARTED_CB';
  if (window[userInteractionCallback]) {
    return;
  }
  var javaToJsToken = 'PARAM_JAVA_TO_JS_TOKEN';
  var jsToJavaToken = 'PARAM_JS_TO_JAVA_TOKEN';
  var saved = [];
  try {
    saved = JSON.parse("PARAM_CREDENTIALS") || [];
  } catch (e) {
  }
  var sent = {};

  // The password field of a form and the text field just before it, which holds the user name.
  function loginFields(form) {
    var inputs = form.querySelectorAll('input');
    var user = null;
    for (var i = 0; i < inputs.length; i++) {
      var input = inputs[i];
      if (input.type === 'password') {
        return { user: user, password: input };
      }
      if (input.type === 'text' || input.type === 'email' || input.type === 'tel') {
        user = input;
      }
    }
    return null;
  }

  function fieldName(input) {
    return input.name || input.id;
  }

  // Saved entries map field names to values; an empty field whose name an entry has gets the value.
  function fill(form) {
    if (!saved.length) {
      return;
    }
    var entry = saved[0];
    var inputs = form.querySelectorAll('input');
    for (var i = 0; i < inputs.length; i++) {
      var name = fieldName(inputs[i]);
      if (name && !inputs[i].value && entry.hasOwnProperty(name)) {
        inputs[i].value = entry[name];
      }
    }
  }

  function send(form) {
    var fields = loginFields(form);
    if (!fields || !fields.password.value) {
      return;
    }
    var username = fields.user ? fields.user.value : '';
    var key = username + '\n' + fields.password.value;
    if (sent[key]) {
      return;
    }
    sent[key] = true;
    var extra = {};
    if (fields.user && fieldName(fields.user)) {
      extra[fieldName(fields.user)] = username;
    }
    if (fieldName(fields.password)) {
      extra[fieldName(fields.password)] = fields.password.value;
    }
    PasswordAPI.saveCredential(jsToJavaToken, username, fields.password.value, JSON.stringify(extra));
  }

  function eachLoginForm(action) {
    var forms = document.forms;
    for (var i = 0; i < forms.length; i++) {
      if (loginFields(forms[i])) {
        action(forms[i]);
      }
    }
  }

  document.addEventListener('submit', function(event) {
    if (event.target && event.target.tagName === 'FORM') {
      send(event.target);
    }
  }, true);

  // After the user has interacted with the page: fill forms that appeared since.
  window[userInteractionCallback] = function(token) {
    if (token === javaToJsToken) {
      eachLoginForm(fill);
    }
  };

  // A new page load starts: credentials typed into a form that was not submitted go out now.
  window[pageLoadStartedCallback] = function(token) {
    if (token === javaToJsToken) {
      eachLoginForm(send);
    }
  };

  eachLoginForm(fill);
})();
