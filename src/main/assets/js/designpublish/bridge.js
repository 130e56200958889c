/*
 * The bridge both rich-text pages (index.html, the editor; view.html, the viewer) speak with the app:
 * richText.send(func, params) reaches WebViewFragment.handleUrl through the jsbridge url, and
 * richText.listen(handlers) answers window.nativeToJs, which PublishRichFragment calls.
 */
var richText = (function () {
    var queue = [];
    var sending = false;
    var nextId = 1;

    /** One frame per message, one after another, so that none is dropped. */
    function flush() {
        var url = queue.shift();
        if (!url) {
            sending = false;
            return;
        }
        sending = true;
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = url;
        document.body.appendChild(frame);
        // the app reads the url as the frame starts loading it: give it time before the next one
        setTimeout(function () {
            document.body.removeChild(frame);
        }, 1000);
        setTimeout(flush, 100);
    }

    return {
        /** Sends one message to the app through the jsbridge url that WebViewFragment.handleUrl reads. */
        send: function (func, params) {
            queue.push('jsbridge://sanrenxing.com?func=' + encodeURIComponent(func)
                + '&callbackId=' + (nextId++) + '&params=' + encodeURIComponent(JSON.stringify(params || {})));
            if (!sending) {
                flush();
            }
        },
        /** What the app sends: {"handlerName": ..., "data": {...}}, as an object or as its JSON text. */
        listen: function (handlers) {
            window.nativeToJs = function (message) {
                var m = typeof message === 'string' ? JSON.parse(message) : message;
                if (m && handlers[m.handlerName]) {
                    handlers[m.handlerName](m.data || {});
                }
            };
        }
    };
})();
