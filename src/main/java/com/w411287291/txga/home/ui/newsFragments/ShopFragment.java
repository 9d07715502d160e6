/*
 * Shows a web page in a WebView built at runtime, with native back, title and share controls over
 * it. readArguments stores the page address, initViewsAndEvents builds and configures the WebView
 * inside flAboutUs, and the visibility hooks load the address, adding the user id when logged in.
 * ShopWebViewClient takes over every navigation: custom links open login, share setup or payment
 * apps, and http links are reloaded with a Referer header. Share data sent by the page through a
 * canshare link is kept in fields until the share button passes it to ShareHelper.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.share.ShareHelper;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.util.DeviceUtil;
import com.w411287291.txga.util.HtmlUtils;
import com.w411287291.txga.widget.TypefaceTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */

public class ShopFragment extends BaseFragment {

    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.view_status_bar)
    View view_status_bar;
    @Bind(R.id.special_share)
    ImageView special_share;
    @Bind(R.id.special_back)
    ImageView special_back;
    @Bind(R.id.special_title)
    TypefaceTextView special_title;
    /**
     * Exists only between initViewsAndEvents and onDestroyView; the visibility hooks and the
     * clients assume it is set.
     */
    private WebView webView;
    private String webUrl;
    private String shareParamsEncoded, shareParamsJson;
    /**
     * Filled only by canshare links; a key missing from a later message keeps the earlier value,
     * and all four stay null until the first message arrives.
     */
    private String shareTitle, shareImage, shareContent, shareUrl;
    private boolean loaded = false;

    /**
     * The first load uses webUrl exactly as given, without the user id that onUserVisible may add.
     */
    @Override
    protected void onFirstUserVisible() {
        Log.e("2","onFirstUserVisible: ");
        webView.loadUrl(webUrl);
    }

    /**
     * Runs on every later return to view: it re-attaches the back-key listener and reloads the
     * page, so the page restarts each time the user comes back.
     */
    @Override
    protected void onUserVisible() {
        bindBackKey();
        Log.e("kejian","onUserVisible: ");
        if (ReaderApplication.isLogin) {
            String userid = application.getAccountInfo().getMember().getUserid();
            // webUrl must be at least 57 characters long or substring throws; an '&' past that
            // point means the url is loaded as is, otherwise the id is put after "uid=".
            String urlTail = webUrl.substring(57);
            Log.e("oooo", "onResume: " + urlTail);
            if (urlTail.contains("&")) {
                webView.loadUrl(webUrl);
            } else {
                // replace acts on every "uid=" in the url, e.g. "...?uid=" with user id 42 becomes
                // "...?uid=42".
                String newurl = webUrl.replace("uid=", "uid=" + userid);
                webView.loadUrl(newurl);
            }
        } else {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    protected void onUserInvisible() {
        Log.e("bukejian","onUserInvisible: ");
    }

    /**
     * The WebView is made in code rather than the layout, so it must be created after the bound
     * views exist and before flAboutUs takes it.
     */
    @Override
    protected void initViewsAndEvents() {
        Log.e("1","initViewsAndEvents: ");
        //加载webview
        webView = new WebView(context);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets page media start without a tap on devices where DeviceUtil asks for it.
        if (DeviceUtil.isMediaGestureRequired()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);//打开本地缓存提供JS调用
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设定web视图的布局算法，webkit引擎系统默认为NARROW_COLUMNS    设置单列显示
        webView.getSettings().setLoadWithOverviewMode(true);// 大视图模式
        webView.getSettings().setUseWideViewPort(true); //使用宽视口
        // The two clients, not the WebView's defaults, decide navigation and drive the progress
        // bar and title.
        webView.setWebViewClient(new ShopWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flAboutUs.addView(webView);

        special_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no page history the button does nothing. After going back the share icon is
                // hidden, because the share data belongs to the page that sent it. Gone, not invisible:
                // the word over it goes only with a gone button; its header slot keeps the place.
                if (webView.canGoBack()) {
                    webView.goBack();
                    special_share.setVisibility(View.GONE);
                }
            }
        });
        // Shares whatever the last canshare message left in the share fields.
        special_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDefault();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The next view gets a WebView of its own, so this one is let go with its view.
        flAboutUs.removeView(webView);
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * A bundle without "url" leaves webUrl null, and onUserVisible's substring would then throw.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        webUrl = arguments.getString("url");
        Log.e("add:","initView: "+webUrl);
    }

    //默认分享
    public void shareDefault() {
        share(null);
    }

    /**
     * platformType is passed through unchanged; shareDefault sends null.
     */
    public  void share(String platformType) {
        ShareHelper.getInstance(context).share(shareTitle, shareContent, "", shareImage, shareUrl, platformType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    /**
     * The loading state is shown by contentInitProgressbar through ProgressChromeClient, so these
     * view callbacks have nothing to do.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showMessage(String msg) {

    }
    /**
     * 绑定后退键
     */
    private void bindBackKey() {

        // The root view must be focusable and focused, or key events never reach the listener set
        // next; each call replaces the earlier listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key-up and other keys return false and go to the
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back goes back in the page's history; on its first page the key
                            // leaves the screen as usual.
                            if (!webView.canGoBack()) {
                                return false;
                            }
                            webView.goBack();
                            return true;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private class ShopWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("addshou", "adad-shouldOverrideUrlLoading-url-" + url);
            // Matching urls are taken in and nothing else is done with them; they still fall
            // through to the checks after the chain.
            if (url.contains("jihuochenggong:///")) {

            } else if (url.endsWith(".apk")) {// 下载应用
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.contains("checkuserlogin://////")) {//判断用户是否登录
                Intent intent = new Intent(context, NewLoginActivity.class);
                startActivity(intent);
            } else if (url.contains("canshare://////")) { //启用分享
                shareParamsEncoded = url.substring(15);
                try {
                    // If decoding fails, shareParamsJson keeps its earlier value and the old JSON
                    // is parsed again.
                    shareParamsJson = URLDecoder.decode(shareParamsEncoded, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(shareParamsJson);
                    if (jsonObject.has("title")) {
                        shareTitle = jsonObject.optString("title");
                    }
                    if (jsonObject.has("content")) {
                        shareContent = jsonObject.optString("content");
                    }
                    if (jsonObject.has("image")) {
                        shareImage = jsonObject.optString("image");
                    }
                    if (jsonObject.has("url")) {
                        shareUrl = jsonObject.optString("url");
                    }
                    // The share icon follows the title alone: it shows when HtmlUtils.isEmpty
                    // reports the title as non-empty, even if the other three fields are still
                    // null.
                    if (!HtmlUtils.isEmpty(shareTitle)) {
                        special_share.setVisibility(View.VISIBLE);
                    } else {
                        special_share.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // WeChat pay links go to the installed app; without it a toast asks the user to
            // install it, and the page stays where it was.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_LONG).show();
                }
                return true;
            }
            // Any failure to start the Alipay app, not only a missing one, brings up the dialog;
            // its positive button opens the download page in a browser.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }
            // Each http(s) navigation is loaded again by hand so the Referer header travels with
            // it; "http" also matches "https" urls.
            if (url.startsWith("http") || url.startsWith("https")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "https://activity.m.duiba.com.cn");
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // Links of any other scheme are swallowed: neither the WebView nor another app opens
            // them.
            return true;
        }

        public void onPageFinished(WebView view, String url) {
        }
    }
    private class ProgressChromeClient extends WebChromeClient {
        /**
         * The bar stays visible for every value below 100, so it reappears each time a new page
         * starts loading.
         */
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The header shows the page's own title, updated each time a page reports one.
            special_title.setText(title);
        }
    }
}
