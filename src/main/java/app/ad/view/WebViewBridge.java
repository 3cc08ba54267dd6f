/*
 * Connects ad WebViews to the ad system by answering requests that page script issues to specially
 * shaped URLs, instead of going to the network. attachBridge enables JavaScript on a WebView,
 * starts a main-thread loop that pushes a viewability flag into the page, and either installs an
 * intercepting client or hands the interceptor back to the caller. WebViewRequestHandler decodes
 * each intercepted bridge URL into a JSON message and routes it by its "_" type to handlers for
 * environment data, ad loads, beacons, local resource files, pings and instance release. Loaded
 * ads are kept in a map shared by the bridge and its handler, keyed by a generated instance id
 * that later messages must quote.
 */
package app.ad.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.cache.policy.AdManager;
import ad.cache.policy.Constants;
import ad.cache.policy.DeviceInfo;
import ad.cache.policy.ErrorCode;
import app.ad.view.core.config.CacheEntry;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;
import ad.cache.policy.c.OpenMode;
import ad.cache.policy.c.event.BeaconEventType;
import app.ad.view.core.tracking.AdErrorEvent;
import app.ad.view.core.tracking.ScreenMode;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.http.AdFetcher;
import app.ad.view.core.http.HttpResponse;
import app.ad.view.core.loader.AdLoader;
import app.ad.view.core.request.AdInstance;
import app.ad.view.core.request.AdLoadResult;
import app.ad.view.core.request.AdRequest2;
import app.ad.view.core.request.AdRequestFactory;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.internal.resource.ResourceHandle;
import app.ad.view.core.storage.DiskCache;
import app.ad.view.core.util.BrowserLauncher;
import com.five_corp.ad.internal.exception.SdkException;

/**
 * Holds the collaborators used to serve bridge messages and builds at most one
 * WebViewRequestHandler from them, reused by every WebView passed to attachBridge.
 */
public class WebViewBridge {
    /**
     * Returns the fixed tag that every log call in this class passes to the logger.
     */
    public static String getLogTag() {
        return "com.five_corp.ad.z0";
    }

    public final Context context;
    public final AdRequestFactory adRequestFactory;
    public final DiskCache resourceStore;
    public final AdStateHolder adStateHolder;
    public final AdLoader adLoader;
    public final AdManager dispatcher;
    public final AdLoadController impressionRecorder;
    public final DeviceInfo urlBuilder;
    public final AdFetcher adFetcher;
    public final AdLogger jsLogger;

    /**
     * Bound to the main looper, so the visibility poller and its re-posts run on the UI thread,
     * where WebView calls belong.
     */
    public final Handler mainHandler;

    /**
     * Created lazily on the first attachBridge call that reaches API level 21 or higher, then
     * shared by later WebViews.
     */
    public WebRequestInterceptor handler = null;
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    public WebRequestInterceptor attachBridge(WebView webView, boolean isIncubating) {
        // A null WebView gets no settings, no poller and no interceptor.
        if (webView == null) {
            return null;
        }

        WebSettings webSettings = webView.getSettings();
        // Page script must run for the bridge to work at all, because every message is sent as a
        // URL that script requests.
        webSettings.setJavaScriptEnabled(true);

        // Lets ad media start without a tap; the guard keeps this call off older API levels.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // the bridge is only set up from API level 21
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }

        // The handler is given this object's adInstances map itself, so instances stored by ad
        // messages stay visible to release and beacon messages from any attached WebView.
        if (handler == null) {
            handler = new WebViewRequestHandler(context, adRequestFactory, resourceStore, adStateHolder, adLoader, dispatcher, impressionRecorder, urlBuilder, adFetcher, jsLogger, adInstances);
        }
        final WebRequestInterceptor interceptor = handler;

        // Poll document visibility.
        // The visible area is measured with getGlobalVisibleRect.
        final SafeRunnable poller = new SafeRunnable() {
            // Remembers the last value sent to the page, so the script is only run when
            // viewability actually flips.
            public boolean wasViewable = false;
            @Override
            public void execute() {
                // A detached view gets no update and no re-post; the attach listener restarts the
                // loop when the view returns.
                if (!webView.isAttachedToWindow()) {
                    return;
                }
                Context c = webView.getContext();
                // The result is combined with the area test below, so both must hold for the page
                // to be told it is viewable.
                boolean isVisible = c != null && ViewUtil.isOnScreen(c, webView);
                boolean isViewable = false;

                ViewParent parent = webView.getParent();
                // Without a ViewGroup parent, isViewable stays false and the page is reported as
                // not viewable.
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) parent;

                    int parentArea = 0;
                    int childArea = 0;
                    int parentWidth = parentView.getWidth();
                    int parentHeight = parentView.getHeight();
                    // Parent size is the reference area; a parent with zero width or height gives
                    // area 0, so any visible child area above 0 counts.
                    parentArea = parentWidth * parentHeight;

                    Rect r = new Rect();
                    // getGlobalVisibleRect returns false when no part of the view is visible,
                    // leaving childArea at 0.
                    if (webView.getGlobalVisibleRect(r)) {
                        // Any negative edge leaves childArea at 0, so a rectangle reaching past
                        // the top or left of the screen is not counted.
                        if (0 <= r.left && 0 <= r.right && 0 <= r.top && 0 <= r.bottom) {
                            int childWidth = r.right - r.left;
                            int childHeight = r.bottom - r.top;
                            childArea = childWidth * childHeight;
                        }
                    }
                    // The visible part must cover more than half the parent. For example, a
                    // 1000x500 parent gives 500000 / 2 = 250000; an 800x400 visible rect gives
                    // 320000, which is viewable, while 600x400 = 240000 is not.
                    isViewable = (childArea > (parentArea / 2));
                }

                isVisible = (isVisible && isViewable);
                // Only the transitions run script: false to true sets the page flag, and true to
                // false clears it.
                if (isVisible && !wasViewable) {
                    webView.loadUrl("javascript:window.five__document_viewable = true;");
                } else if (!isVisible && wasViewable) {
                    webView.loadUrl("javascript:window.five__document_viewable = false;");
                }
                // Stored after the check so the next tick compares against what the page was last
                // told.
                wasViewable = isVisible;
                // Re-posts itself every 200 ms while attached. Each attachBridge call that reaches
                // this point starts its own loop.
                mainHandler.postDelayed(this, 200L);
            }
        };
        // Starts the first tick right away; later ticks come from the poller's own delayed
        // re-post.
        mainHandler.post(poller);
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Clearing pending ticks before posting keeps a re-attached view from running two
                // loops of this poller.
                mainHandler.removeCallbacks(poller);
                mainHandler.post(poller);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the loop while detached; a tick already running also bails out on its
                // isAttachedToWindow check.
                mainHandler.removeCallbacks(poller);
            }
        });

        // In incubating mode the bridge installs its own WebViewClient and returns null; otherwise
        // the caller gets the interceptor to plug into its own client.
        if (isIncubating) {
            webView.setWebViewClient(new InterceptingWebViewClient(this, interceptor));
            return null;
        } else {
            return interceptor;
        }
    }

    public WebViewBridge(Context context, AdRequestFactory adRequestFactory, DiskCache resourceStore, AdStateHolder adStateHolder, AdLoader adLoader, AdManager dispatcher, AdLoadController impressionRecorder, DeviceInfo urlBuilder, AdFetcher adFetcher, AdLogger jsLogger) {
        this.context = context;
        this.adRequestFactory = adRequestFactory;
        this.resourceStore = resourceStore;
        this.adStateHolder = adStateHolder;
        this.adLoader = adLoader;
        this.dispatcher = dispatcher;
        this.impressionRecorder = impressionRecorder;
        this.urlBuilder = urlBuilder;
        this.adFetcher = adFetcher;
        this.jsLogger = jsLogger;
        // The WebView and poller work above depends on this handler being tied to the main looper.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A field initializer, so it is set before the constructor body runs and is never null when
     * attachBridge passes it on.
     */
    public final Map<String, AdInstance> adInstances = new ConcurrentHashMap<>();

    /**
     * Serves intercepted WebView requests. Bridge URLs get a generated response, the ad loader
     * script URL is swapped for a fetched script, and any other URL returns null so the WebView
     * loads it normally.
     */
    @TargetApi(11)
    public static class WebViewRequestHandler implements WebRequestInterceptor {
        public final Context context;
        public final AdRequestFactory adRequestFactory;
        public final DiskCache resourceStore;
        public final AdStateHolder adStateHolder;
        public final AdLoader adLoader;
        public final AdManager dispatcher;
        public final AdLoadController impressionRecorder;
        public final DeviceInfo urlBuilder;
        public final AdFetcher adFetcher;
        public final AdLogger jsLogger;

        /**
         * The same map object the owning bridge holds; entries are added by ad responses and
         * removed by release messages.
         */
        public final Map<String, AdInstance> adInstances;

        public WebViewRequestHandler(Context context, AdRequestFactory adRequestFactory, DiskCache resourceStore, AdStateHolder adStateHolder, AdLoader adLoader, AdManager dispatcher, AdLoadController impressionRecorder, DeviceInfo urlBuilder, AdFetcher adFetcher, AdLogger jsLogger, Map<String, AdInstance> adInstances) {
            this.context = context;
            this.adRequestFactory = adRequestFactory;
            this.resourceStore = resourceStore;
            this.adStateHolder = adStateHolder;
            this.adLoader = adLoader;
            this.dispatcher = dispatcher;
            this.impressionRecorder = impressionRecorder;
            this.urlBuilder = urlBuilder;
            this.adFetcher = adFetcher;
            this.jsLogger = jsLogger;
            this.adInstances = adInstances;
        }

        /**
         * Returning null lets the WebView make the real request. Every bridge message instead gets
         * some response: a result, an empty body or a JSON error.
         */
        @Override
        public WebResourceResponse interceptUrl(WebView view, String requestUrl) {
            jsLogger.logDebug(getLogTag(), "shouldInterceptRequest   " + requestUrl);

            // Requests for the ad loader script are answered with a different script fetched over
            // HTTP and served as JavaScript.
            if (requestUrl.contains("//cdn.adnetwork.example/adsloader.js")) {
                BrowserLauncher<HttpResponse> result = adFetcher.fetch("https://cdn.adnetwork.example/adsloaderwv.js", "GET", null);
                // A failed fetch is reported to the page as a JSON error carrying the fetch's own
                // error code.
                if (! result.success) {
                    return errorResponse(result.error.code);
                }
                HttpResponse response = result.value;
                byte[] bytes = null;
                // Raw bytes are preferred; text is used only when no bytes came back, encoded with
                // the shared encoding constant.
                if (response.bytes != null) {
                    bytes = response.bytes;
                } else if (response.text != null) {
                    bytes = response.text.getBytes(Constants.ENCODING);
                }
                InputStream inputStream = new ByteArrayInputStream(bytes);
                return new WebResourceResponse("text/javascript", "UTF-8", inputStream);

            } else if (! requestUrl.contains("_/_fivewv_/_")) {
                // A URL without the bridge marker is not a bridge message and goes to the network.
                return null;
            }
            // Takes the text after the last slash and also skips the one character that follows
            // it. For a URL ending in "/_/_fivewv_/_%7B...%7D" this leaves the encoded JSON, which
            // holds no raw slash because URL encoding turns '/' into %2F.
            String path = requestUrl.substring(requestUrl.lastIndexOf('/') + 2);

            String message;
            try {
                message = URLDecoder.decode(path, "UTF-8");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }

            jsLogger.logDebug(getLogTag(), "Message from JS: " + message);
            JSONObject jObj;
            try {
                jObj = new JSONObject(message);
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            try {
                // A missing or non-integer "_" throws here and is turned into an invalid-request
                // error by the catch below.
                int messageTypeValue = jObj.getInt("_");
                // The wire value is matched against each MessageType's value field, not its
                // ordinal; only the switch below uses ordinals.
                for (MessageType messageType : MessageType.values()) {
                    if (messageType.value == messageTypeValue) {
                        // cases follow the declaration order of MessageType
                        switch (messageType.ordinal()) {
                            // Ordinals 0 to 7 map to env, debug log, ad, beacon, warning log,
                            // ping, SDK-specified resource and release, in that order, so
                            // reordering the enum constants changes the routing.
                            case 0:
                                jsLogger.logDebug(getLogTag(), "respond to env request: " + jObj.toString());
                                return envResponse();
                            case 1:
                                jsLogger.logDebug(getLogTag(), jObj.optString("msg"));
                                return emptyResponse();
                            case 2:
                                jsLogger.logDebug(getLogTag(), "respond to ad request: " + jObj.toString());
                                return adResponse(jObj);
                            case 3:
                                jsLogger.logDebug(getLogTag(), "respond to beacon: " + jObj.toString());
                                return beaconResponse(jObj);
                            case 4:
                                jsLogger.logWarning(getLogTag(), jObj.optString("msg"));
                                return emptyResponse();
                            case 5:
                                jsLogger.logDebug(getLogTag(), "respond to ping: " + jObj.toString());
                                return pingResponse();
                            case 6:
                                jsLogger.logDebug(getLogTag(), "respond to sdk specified: " + jObj.toString());
                                return sdkSpecifiedResponse(jObj);
                            // Release drops the instance from the shared map, so later beacons or
                            // resource requests for that id get an error.
                            case 7: {
                                jsLogger.logDebug(getLogTag(), "respond to release ad: " + jObj.toString());
                                String adId;
                                try {
                                    adId = jObj.getString("iid");
                                } catch (Throwable e) {
                                    jsLogger.logException(e);
                                    return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
                                }
                                // Removing an id that is not in the map has no effect, and the
                                // page still gets an empty response.
                                adInstances.remove(adId);
                                return emptyResponse();
                            }
                            default:
                                jsLogger.logWarning(getLogTag(), "Unknown messageType: " + messageType);
                                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
                        }
                    }
                }
                // Reached only when no MessageType has this value; the catch below turns it into
                // an invalid-request error.
                throw new SdkException(ErrorCode.ENUM_UNKNOWN_WEB_VIEW_SDK_MESSAGE_TYPE, messageTypeValue);
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
        }

        /**
         * Builds a JSON body {"errorCode": name}, using the category name of the given code.
         */
        public final WebResourceResponse errorResponse(ErrorCode code) {
            Map<String, Object> map = new HashMap<>();
            map.put("errorCode", code.category.getName());
            JSONObject response = new JSONObject(map);
            InputStream inputStream = new ByteArrayInputStream(response.toString().getBytes(Constants.ENCODING));
            return new WebResourceResponse("application/json", "UTF-8", inputStream);
        }

        /**
         * Loads one ad for the slot and format named in the message, stores it under a new
         * instance id and returns its data and resource list as JSON.
         */
        public final WebResourceResponse adResponse(JSONObject requestMessage) {
            String adId;
            int format;
            String slotId;
            AdFormat adFormat;
            AdRequest2 adRequest;

            try {
                // The "af" value must map to a known AdFormat; a missing key or an unknown value
                // both end in an invalid-request error.
                format = requestMessage.getInt("af");
                adFormat = AdFormat.fromValue(format);
                if (adFormat == null) {
                    jsLogger.logWarning(getLogTag(), "Invalid ad format");
                    return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
                }
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }

            try {
                slotId = requestMessage.getString("sl");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }

            // The slot and format come from the page; the two flags are passed unchanged here and
            // to the matching call in beaconResponse.
            adRequest = adRequestFactory.create(slotId, adFormat, false, true);

            AdLoader loader = adLoader;
            BrowserLauncher<AdLoadResult> loadResult = loader.requestClient.requestAd(adRequest, loader.requestConfig);
            BrowserLauncher<AdInstance> result;
            // Loading is two steps: the request client fetches a load result, and only a
            // successful result is turned into an AdInstance by the instance factory.
            if (loadResult.success) {
                result = loader.instanceFactory.create(loadResult.value);
            } else {
                result = BrowserLauncher.failure(loadResult.error);
            }

            // A failure is logged, sent to the dispatcher as an AdErrorEvent, and its own error
            // code goes back to the page.
            if (! result.success) {
                jsLogger.logAdError(result.error);
                AdErrorEvent errorEvent = new AdErrorEvent(null, adRequest, result.error, null, 0L);
                dispatcher.reportError(errorEvent);
                return errorResponse(result.error.code);
            }

            AdInstance adInstance = result.value;
            // Appending a random UUID gives each load its own key, so the same ad loaded twice
            // gets two entries and releasing one leaves the other.
            adId = adInstance.content.adId + UUID.randomUUID().toString();
            // Stored before the JSON is built, so if building fails below the entry still stays in
            // the map.
            adInstances.put(adId, adInstance);

            JSONObject response;
            try {
                response = new JSONObject();
                response.put("iid", adId);
                // The ad's raw data is wrapped as a JSON object under "ad", next to "iid" and the
                // resource list "rs".
                response.put("ad", new JSONObject(adInstance.content.adData));
                JSONArray imagesJson = new JSONArray();
                // Each image becomes one resource descriptor tied to the new instance id.
                for (AdImageData image : adInstance.content.images) {
                    imagesJson.put(adResourceJson(adId, image));
                }
                response.put("rs", imagesJson);
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_RESPONSE);
            }
            // A JSON build failure above returns an invalid-response error instead of reaching
            // this point.
            byte[] output = response.toString().getBytes(Constants.ENCODING);
            InputStream inputStream = new ByteArrayInputStream(output);
            return new WebResourceResponse("application/json", "UTF-8", inputStream);
        }
        /**
         * Describes one image as JSON: "key" and "r.src" hold the image URL, and "s.src" is a
         * bridge path that, when the page requests it, comes back through interceptUrl as an
         * SDK-specified message for the cached local file.
         */
        public final JSONObject adResourceJson(String instanceId, @NonNull AdImageData image) throws JSONException {
            JSONObject imageJson = new JSONObject();
            // The resource handle's path is the local file that sdkSpecifiedResponse later checks
            // against and opens.
            ResourceHandle resource = resourceStore.getHandle(image);
            imageJson.put("key", image.url);

            JSONObject sJson = new JSONObject();
            JSONObject path = new JSONObject();

            // The embedded message carries the SDK-specified type, the stream-shared-resource
            // subtype, the instance id and the local path, which is exactly what
            // sdkSpecifiedResponse reads.
            path.put("_", MessageType.SDK_SPECIFIED.value);
            path.put("__", ResourceType.STREAM_SHARED_RESOURCE.value);
            path.put("iid", instanceId);
            path.put("lp", resource.getPath());
            String pathStr;
            try {
                // The JSON is URL-encoded after the "/_/_fivewv_/_" prefix, so interceptUrl finds
                // the marker, cuts after the last slash plus one character, and decodes it back.
                pathStr = "/_/_fivewv_/_" + URLEncoder.encode(path.toString(), "UTF-8");
            } catch (Throwable e) {
                //UTF-8 is always available
                throw new RuntimeException(e);
            }

            sJson.put("src", pathStr);
            imageJson.put("s", sJson);

            JSONObject rJson = new JSONObject();
            rJson.put("src", image.url);
            imageJson.put("r", rJson);

            return imageJson;
        }

        /**
         * Reports a page beacon. Every field must be present and the instance id must be in the
         * map; redirects are handled off-thread, and all other types become a tracked event.
         */
        public final WebResourceResponse beaconResponse(JSONObject jObj) {
            BeaconEventType beaconEventType;
            AdFormat adFormat;
            int beaconType;
            String adId;
            AdRequest2 adRequest;

            try {
                // A missing "t" makes getInt throw, which becomes an error response; the value is
                // converted by BeaconEventType.fromValue.
                beaconType = jObj.getInt("t");
                beaconEventType = BeaconEventType.fromValue(beaconType);
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            String requestSlot;
            try {
                requestSlot = jObj.getString("sl");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            try {
               int format = jObj.getInt("af");
                adFormat = AdFormat.fromValue(format);
                if (adFormat == null) {
                    jsLogger.logWarning(getLogTag(), "invalid ad format");
                    return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
                }
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // A fresh request is built from the message's slot and format; it is not the request
            // the ad was loaded with.
            adRequest = adRequestFactory.create(requestSlot, adFormat, false, true);
            try {
                adId = jObj.getString("iid");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            final boolean isViewable;
            try {
                int viewable = jObj.getInt("v");
                // Only 1 counts as viewable; 0 or any other number is treated as not viewable.
                isViewable = (viewable == 1 ? true : false);
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            final long timeStamp;
            try {
                timeStamp = jObj.getLong("its");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            final int playTime;
            try {
                playTime = jObj.getInt("pt");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }

            // A released or never-loaded instance id is rejected before anything is tracked.
            final AdInstance instance = adInstances.get(adId);

            if (instance == null) {
                jsLogger.logWarning(getLogTag(), "ad is not found for instanceId: " + adId);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }

            // Redirect work runs on a new thread and the page gets an empty response right away,
            // without waiting for tracking or navigation.
            if (beaconEventType == BeaconEventType.REDIRECT) {
                final AdRequest2 finalAdRequest = adRequest;
                new Thread(new SafeRunnable() {
                    @Override
                    public void execute() {
                        redirect(instance.content, finalAdRequest, timeStamp, isViewable, playTime);
                    }
                }).start();
                return emptyResponse();
            }

            // The event uses normal screen mode, not fullscreen, and -1.0 for the final numeric
            // argument; redirect builds its event the same way.
            TrackingEvent trackingEvent = new TrackingEvent(instance.content, adRequest, beaconEventType, ScreenMode.NORMAL, isViewable, false, playTime, timeStamp, -1.0);
            dispatcher.track(trackingEvent);

            // Only these three beacon types trigger impressionRecorder.refresh.
            if (beaconEventType == BeaconEventType.IMPRESSION
                    || beaconEventType == BeaconEventType.VIMP
                    || beaconEventType == BeaconEventType.VIEW_THROUGH) {
                // Only impression, VIMP and view-through beacons refresh the load controller;
                // other types are only tracked.
                impressionRecorder.refresh();
            }

            return emptyResponse();
        }

        /**
         * Serves a cached ad file to the page. The "__" subtype must be a known ResourceType, and
         * the path must be one of the instance's own image files.
         */
        public final WebResourceResponse sdkSpecifiedResponse(JSONObject jObj) {
            ResourceType resourceType;
            int value;
            try {
                // A missing subtype, or a value that no ResourceType has, gives an invalid-request
                // error.
                value = jObj.getInt("__");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            try {
                resourceType = null;
                for (ResourceType t : ResourceType.values()) {
                    if (t.value == value) {
                        resourceType = t;
                        break;
                    }
                }
                if (resourceType == null) {
                    throw new SdkException(ErrorCode.ENUM_UNKNOWN_WEB_VIEW_SDK_SPECIFIED_MESSAGE_TYPE, value);
                }
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // only the first two resource types (by declaration order) are served from local files
            int ordinal = resourceType.ordinal();
            // Known subtypes beyond the first two get an empty response and no file is opened.
            if (ordinal != 0 && ordinal != 1) {
                return emptyResponse();
            }
            String instanceId;
            AdInstance instance;
            String localPath;
            try {
                instanceId = jObj.getString("iid");
                localPath = jObj.getString("lp");
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // The instance must still be in the map, so resources of a released ad are refused.
            instance = adInstances.get(instanceId);
            if (instance == null) {
                jsLogger.logWarning(getLogTag(), "ad is not found for instanceId: " + instanceId);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            if (localPath == null) {
                jsLogger.logWarning(getLogTag(), "given localPath is null " + instanceId);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            // verify that the given local path belongs to this ad instance.
            boolean found = false;
            // Only a path equal to the resource handle path of one of this instance's images is
            // opened; any other path gets an error.
            for (AdImageData image : instance.content.images) {
                String localPath2 = resourceStore.getHandle(image).getPath();
                if (localPath.equals(localPath2)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                jsLogger.logWarning(getLogTag(), "resource not found for localPath: " + localPath);
                return errorResponse(ErrorCode.WEBVIEW_INVALID_REQUEST);
            }
            try {
                // The MIME type is looked up from the file extension and may be null when the
                // extension is unknown.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(localPath));
                // The stream is handed to the WebView response; a missing or unreadable file is
                // reported as a storage error.
                return new WebResourceResponse(mimeType, "binary", new FileInputStream(new File(localPath)));
            } catch (Throwable e) {
                jsLogger.logException(e);
                return errorResponse(ErrorCode.STORAGE_ERROR);
            }
        }

        /**
         * Entry point on API level 21 and higher. Any exception while handling is logged and
         * turned into null, which lets the WebView load the URL normally.
         */
        @Override
        @TargetApi(21)
        public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
            try {
                return interceptUrl(view, request.getUrl().toString());
            } catch (Throwable t) {
                jsLogger.logException(t);
                return null;
            }
        }

        /**
         * Zero-byte plain-text body, used to acknowledge messages that need no data back.
         */
        public final WebResourceResponse emptyResponse() {
            InputStream inputStream = new ByteArrayInputStream(new byte[0]);
            return new WebResourceResponse("text/plain", "UTF-8", inputStream);
        }

        /**
         * Builds the redirect event and tracking URL on the calling thread, then acts on the ad's
         * open mode on the main thread.
         */
        public final void redirect(final AdContentHolder content, AdRequest2 adRequest, long timestamp, boolean isViewable, int playTime) {
            final TrackingEvent event = new TrackingEvent(content, adRequest, BeaconEventType.REDIRECT, ScreenMode.NORMAL, isViewable, false, playTime, timestamp, -1.0);
            // Both flags start false; only the beacon and app-redirect branches below set tracked
            // to true before sending the event.
            event.isRedirect = false;
            event.tracked = false;
            // The browser intent targets this tracking URL, which also serves as the fallback when
            // an app redirect cannot start.
            String trackingUrl = urlBuilder.buildUrl(event);
            Uri uri = Uri.parse(trackingUrl);
            final Intent redirectToBrowser = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK allows startActivity to launch from a context that is not an Activity.
            redirectToBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SafeRunnable task = new SafeRunnable() {
                @Override
                public void execute() {
                    // Open modes other than the four listed do nothing, and REDIRECT_IN_WEBVIEW
                    // also does nothing.
                    OpenMode openMode = content.openMode;
                    if (openMode == OpenMode.REDIRECT_IN_BROWSER) {
                        // start an external browser
                        context.startActivity(redirectToBrowser);
                    } else if (openMode == OpenMode.REDIRECT_IN_WEBVIEW) {
                        // do nothing
                    } else if (openMode == OpenMode.BEACON) {
                        // Beacon mode sends the event through the dispatcher and opens no
                        // activity.
                        event.tracked = true;
                        dispatcher.track(event);
                    } else if (openMode == OpenMode.REDIRECT_TO_APP) {
                        // App redirect with no redirect URL skips tracking and opens the browser
                        // with the tracking URL.
                        String redirectUrl = content.redirectUrl;
                        if (redirectUrl != null) {
                            event.tracked = true;
                            dispatcher.track(event);
                            try {
                                // The URL is parsed as an intent URI; a parse error or a failed
                                // launch falls back to the browser intent.
                                Intent intent = Intent.parseUri(redirectUrl, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // Clearing component and selector, adding the browsable category
                                // and removing the URI-grant flags below leaves the system to
                                // resolve the intent from the URI alone.
                                intent.setComponent(null);
                                intent.setSelector(null);
                                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                context.startActivity(intent);
                            } catch (Throwable e) {
                                jsLogger.logException(e);
                                context.startActivity(redirectToBrowser);
                            }
                        } else {
                            context.startActivity(redirectToBrowser);
                        }
                    }
                }
            };
            // Posting to the main looper runs the navigation on the UI thread, even though
            // redirect is called from a background thread.
            new Handler(Looper.getMainLooper()).post(task);
        }

        /**
         * Answers a ping with a fixed byte array built anew on each call, served with an image
         * content type.
         */
        public final WebResourceResponse pingResponse() {
            byte[] bytes = new byte[] {
                    (byte) 0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 0x00, 0x00, 0x00,
                    0x0d, 0x49, 0x48, 0x44, 0x52, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00,
                    0x01, 0x08, 0x04, 0x00, 0x00, 0x00, (byte) 0xb5, 0x1c, 0x0c, 0x02, 0x00,
                    0x00, 0x00, 0x0b, 0x49, 0x44, 0x41, 0x54, 0x78, (byte) 0x9c, 0x63, (byte) 0xfa,
                    (byte) 0xcf, 0x00, 0x00, 0x02, 0x07, 0x01, 0x02, (byte) 0x9a, 0x1c, 0x31,
                    0x71, 0x00, 0x00, 0x00, 0x00, 0x49, 0x45, 0x4e, 0x44, (byte) 0xae, 0x42,
                    0x60, (byte) 0x82
            };
            InputStream inputStream = new ByteArrayInputStream(bytes);
            return new WebResourceResponse("image/gif", "binary", inputStream);
        }

        /**
         * Returns JSON with "adRequest", a URL built from a default request, and "webViewMediaIds"
         * from the current cache entry.
         */
        public final WebResourceResponse envResponse() {
            Map<String, Object> map = new HashMap<>();
            map.put("adRequest", urlBuilder.buildUrl(adRequestFactory.create()));

            // getCurrent() is used without a null check; only the cache entry and its media id
            // list are tested.
            CacheEntry cacheEntry = adStateHolder.getCurrent().cacheEntry;
            JSONArray mediaIdsJson;
            // With no cache entry or no media ids, the page still gets a JSON array, just an empty
            // one.
            if (cacheEntry != null && cacheEntry.mediaIds != null) {
                mediaIdsJson = new JSONArray(cacheEntry.mediaIds);
            } else {
                // empty json array
                mediaIdsJson = new JSONArray();
            }

            map.put("webViewMediaIds", mediaIdsJson);
            JSONObject response = new JSONObject(map);
            InputStream inputStream = new ByteArrayInputStream(response.toString().getBytes(Constants.ENCODING));
            return new WebResourceResponse("application/json", "UTF-8", inputStream);
        }
    }
}
