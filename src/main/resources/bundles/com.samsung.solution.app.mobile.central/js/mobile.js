// Shared helpers of the mobile dashboard pages: query parameters, JSON calls and the texts of /m/resource.json.html.
var mobile = {
  param: function (name) {
    var match = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
    return match ? decodeURIComponent(match[1].replace(/\+/g, ' ')) : null;
  },
  get: function (url, done) {
    var request = new XMLHttpRequest();
    request.open('GET', url);
    request.onload = function () {
      if (request.status == 200 && request.responseText) {
        done(JSON.parse(request.responseText));
      }
    };
    request.send();
  },
  // fills every element with a data-text attribute with the text of that name
  texts: function (done) {
    var language = (navigator.language || 'en').replace('-', '_');
    mobile.get('resource.json.html?locale=' + encodeURIComponent(language), function (texts) {
      var elements = document.querySelectorAll('[data-text]');
      for (var i = 0; i < elements.length; i++) {
        elements[i].textContent = texts[elements[i].getAttribute('data-text')] || elements[i].textContent;
      }
      if (done) {
        done(texts);
      }
    });
  },
  link: function (page, params) {
    var query = [];
    for (var name in params) {
      if (params[name] != null) {
        query.push(name + '=' + encodeURIComponent(params[name]));
      }
    }
    return page + (query.length ? '?' + query.join('&') : '');
  }
};
