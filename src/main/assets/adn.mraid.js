// MRAID 3.0 for the creatives of the io.voodoo.adn SDK. The SDK's web view serves this script in place of the
// creative's mraid.js. Two halves:
//  - window.mraid, the API the creative calls;
//  - window.mraidbridge, which the native side calls (MraidBridgeImpl) to push the ad's state and events.
// The creative's commands go to the native side as navigations to mraid://<command>?<params>, which the web view
// client intercepts; one command is in flight at a time, the next leaves when the native side calls
// mraidbridge.nativeCallComplete(command).
(function () {
    'use strict';

    var state = 'loading';
    var placementType = 'interstitial';
    var viewable = false;
    var supports = { sms: false, tel: false, calendar: false, storePicture: false, inlineVideo: false };
    var screenSize = { width: 0, height: 0 };
    var maxSize = { width: 0, height: 0 };
    var currentPosition = { x: 0, y: 0, width: 0, height: 0 };
    var defaultPosition = { x: 0, y: 0, width: 0, height: 0 };
    var expandProperties = { width: -1, height: -1, useCustomClose: false, isModal: true };
    var resizeProperties = null;
    var orientationProperties = { allowOrientationChange: true, forceOrientation: 'none' };
    var listeners = {};
    var queue = [];
    var inFlight = null;

    function fire(event) {
        var args = Array.prototype.slice.call(arguments, 1);
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) {
            try {
                list[i].apply(null, args);
            } catch (e) {
                // a failing listener must not stop the others
            }
        }
    }

    function send() {
        if (inFlight !== null || queue.length === 0) return;
        inFlight = queue.shift();
        window.location.href = inFlight.url;
    }

    function command(name, params) {
        var url = 'mraid://' + name;
        var query = [];
        for (var key in params || {}) {
            if (params[key] !== undefined && params[key] !== null) {
                query.push(encodeURIComponent(key) + '=' + encodeURIComponent(String(params[key])));
            }
        }
        if (query.length) url += '?' + query.join('&');
        queue.push({ name: name, url: url });
        send();
    }

    function error(message, action) {
        fire('error', message, action);
    }

    var mraid = window.mraid = {
        getVersion: function () { return '3.0'; },
        addEventListener: function (event, listener) {
            if (!event || typeof listener !== 'function') {
                error('addEventListener needs an event and a function', 'addEventListener');
                return;
            }
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event];
            if (!list) return;
            if (!listener) {
                delete listeners[event];
                return;
            }
            var index = list.indexOf(listener);
            if (index >= 0) list.splice(index, 1);
        },
        getState: function () { return state; },
        getPlacementType: function () { return placementType; },
        isViewable: function () { return viewable; },
        supports: function (feature) { return supports[feature] === true; },
        getScreenSize: function () { return { width: screenSize.width, height: screenSize.height }; },
        getMaxSize: function () { return { width: maxSize.width, height: maxSize.height }; },
        getCurrentPosition: function () { return JSON.parse(JSON.stringify(currentPosition)); },
        getDefaultPosition: function () { return JSON.parse(JSON.stringify(defaultPosition)); },
        getExpandProperties: function () { return JSON.parse(JSON.stringify(expandProperties)); },
        setExpandProperties: function (properties) {
            for (var key in properties) expandProperties[key] = properties[key];
        },
        getResizeProperties: function () { return resizeProperties && JSON.parse(JSON.stringify(resizeProperties)); },
        setResizeProperties: function (properties) { resizeProperties = properties; },
        getOrientationProperties: function () { return JSON.parse(JSON.stringify(orientationProperties)); },
        setOrientationProperties: function (properties) {
            for (var key in properties) orientationProperties[key] = properties[key];
            command('setOrientationProperties', orientationProperties);
        },
        useCustomClose: function (useCustomClose) { expandProperties.useCustomClose = !!useCustomClose; },
        open: function (url) { command('open', { url: url }); },
        close: function () { command('close'); },
        expand: function (url) { command('expand', { url: url }); },
        resize: function () {
            if (!resizeProperties) {
                error('setResizeProperties must be called before resize', 'resize');
                return;
            }
            command('resize', resizeProperties);
        },
        playVideo: function (uri) { command('playVideo', { uri: uri }); },
        unload: function () { command('close'); }
    };

    window.mraidbridge = {
        notifyReadyEvent: function () { fire('ready'); },
        notifyErrorEvent: function (action, message) {
            // A refused command gets no completion: its error releases the queue instead.
            if (inFlight !== null && inFlight.name === action) inFlight = null;
            error(message, action);
            send();
        },
        setIsViewable: function (isViewable) {
            if (viewable === isViewable) return;
            viewable = isViewable;
            fire('viewableChange', viewable);
        },
        setPlacementType: function (type) { placementType = type; },
        setState: function (newState) {
            if (state === newState) return;
            state = newState;
            fire('stateChange', state);
        },
        setSupports: function (sms, tel, calendar, storePicture, inlineVideo) {
            supports = { sms: sms, tel: tel, calendar: calendar, storePicture: storePicture, inlineVideo: inlineVideo };
        },
        setScreenSize: function (width, height) { screenSize = { width: width, height: height }; },
        setMaxSize: function (width, height) { maxSize = { width: width, height: height }; },
        setCurrentPosition: function (x, y, width, height) {
            currentPosition = { x: x, y: y, width: width, height: height };
        },
        setDefaultPosition: function (x, y, width, height) {
            defaultPosition = { x: x, y: y, width: width, height: height };
        },
        notifySizeChangeEvent: function (width, height) { fire('sizeChange', width, height); },
        nativeCallComplete: function (name) {
            if (inFlight !== null && inFlight.name === name) inFlight = null;
            send();
        }
    };
}());
