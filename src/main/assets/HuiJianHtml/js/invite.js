// Shared by the invite pages: the query parameters, and calls to the app through the JS bridge.
var params = {};
location.search.substring(1).split('&').forEach(function (pair) {
    var kv = pair.split('=');
    if (kv[0]) { params[decodeURIComponent(kv[0])] = decodeURIComponent(kv[1] || ''); }
});

function callNative(op, data, callback) {
    var message = Object.assign({op: op}, data || {});
    var send = function () {
        window.WebViewJavascriptBridge.callHandler('callNativeHanler', JSON.stringify(message), function (answer) {
            if (callback) { callback(answer ? JSON.parse(answer) : {}); }
        });
    };
    if (window.WebViewJavascriptBridge) { send(); }
    else { document.addEventListener('WebViewJavascriptBridgeReady', send, {once: true}); }
}

function showMeeting() {
    document.getElementById('confid').textContent = params.confid || '';
    document.getElementById('termName').textContent = params.termName || '';
    callNative('m_getAppName', {}, function (answer) {
        document.getElementById('appName').textContent = answer.data || '';
    });
}

function goBack() {
    callNative('m_onBack', {isBack: false});
}
