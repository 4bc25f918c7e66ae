/*
 * Remote panel whose buttons are a web page. The page URL arrives with the IR data and is shown in
 * a WebView, and page script calls phone.sendIr(fid) to fire a key. load runs from both initView
 * and onIrDataInited but only acts once the WebView and a non-empty URL both exist; loaded then
 * keeps it from running again. A progress dialog is shown only for a URL's first load, and
 * onPageFinished records that load in SPUtil.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.dialog.KKProgressDialog;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.TipsUtil;

/**
 * ThirdParty
 */
public class ThirdPartyFragment extends BaseRemoteFragment {
    public static final String TAG = "ThirdPartyFragment";
    private WebView webView;
    private String uiUrl;
    /**
     * Set once a URL has gone to the WebView and never reset, so a different URL in later IR data
     * is not loaded.
     */
    private boolean loaded;
    /**
     * Created only on a URL's first load; onPageFinished uses it both to dismiss the dialog and to
     * mark the URL as loaded.
     */
    private KKProgressDialog dialog;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_third_party;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        webView = rootView.findViewById(R.id.webview);
        // Page script reaches InterObj as window.phone; only its @JavascriptInterface methods can
        // be called.
        webView.addJavascriptInterface(new InterObj(), "phone");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is written only when a dialog was shown, so later visits to the same
                // URL don't write it again.
                if(dialog != null){
                    dialog.dismissDelay(true);
                    SPUtil.getInstance().putBoolean("l3rd"+uiUrl, true);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false); // webview like browser, don't show zoom controls
        // setForceDark exists only from API 29. In dark mode the WebView's default background is
        // also replaced by an almost fully transparent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isLightMode = getResources().getBoolean(R.bool.isLightMode);
            settings.setForceDark(isLightMode ? WebSettings.FORCE_DARK_OFF : WebSettings.FORCE_DARK_ON);
            if(!isLightMode){
                webView.setBackgroundColor(Color.parseColor("#01000000"));
            }
        }
        // Cached copies are used whenever present, even if expired, and the network is used only
        // on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false); // don't support double tap and two fingers zoom
        settings.setBuiltInZoomControls(true);
        load();
    }

    @Override
    public void onIrDataInited(RemoteData irData, IrDataManager<RemoteKey,RemoteData> irDataWrapper, BaseACManager baseACManager) {
        super.onIrDataInited(irData, irDataWrapper, baseACManager);
        // The URL may arrive before or after initView; whichever of the two calls comes second
        // performs the load.
        uiUrl = irData.getUiUrl();
        load();
    }

    private void load() {
        // after webview inited and url got
        if(loaded)
            return;
        if(!TextUtils.isEmpty(uiUrl) && webView != null){
            // The key is l3rd followed by the URL, so each URL keeps its own first-load flag.
            if(!SPUtil.getInstance().getBoolean("l3rd"+uiUrl,false)){
                dialog = new KKProgressDialog();
                dialog.show(getChildFragmentManager(), "webview_loading");
            }
            webView.loadUrl(uiUrl);
            loaded = true;
        }
    }

    public class InterObj {
        @JavascriptInterface
        public void sendIr(String fid) {
            Log.d(TAG, "sendIr: fid " + fid);
            // A fid with any non-digit character, such as 12a or -3, is rejected before it is
            // parsed.
            if(!TextUtils.isDigitsOnly(fid)){
                TipsUtil.toast("fid not number");
                return;
            }
            IrDataManager<RemoteKey,RemoteData> irDataManager = getIrDataWrapper();
            // The IR data may not be delivered yet when the page first calls sendIr.
            if(irDataManager == null){
                TipsUtil.toast("irdata not ready");
                return;
            }
            RemoteKey irKey = irDataManager.getIrDataQueryer2().getIrKeyById(Integer.parseInt(fid));
            if (irKey != null) {
                // hand the tap over to the main thread
                Message msg = new Message();
                msg.obj = irKey;
                handler.sendMessage(msg);
            } else {
                TipsUtil.toast("no key with fid " + fid);
            }
        }

        @JavascriptInterface
        public void startIr(int fid) {
            Log.d(TAG, "startIr: ");
        }

        @JavascriptInterface
        public void stopIr(int fid) {
            Log.d(TAG, "stopIr: ");
        }
    }

    /**
     * Replays each RemoteKey sent by sendIr as a tap with no source view, on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RemoteKey key = (RemoteKey)msg.obj;
            onTap(null, key.getFkey(), key);
        }
    };
}
