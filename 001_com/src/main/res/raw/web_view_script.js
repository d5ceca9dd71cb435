// Script injected into article pages by HtmlUtils.applyWebViewScript.
(function () {})();
