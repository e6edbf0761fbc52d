package cn.fenrator.dcb.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.fenrator.dcb.common.jsbriage.DcbJsSdk;

/**
 * WebView with JavaScript enabled, a thin progress bar along its top edge while a page loads, and
 * the DcbJsSdk bridge registered as window.DcbJsSdk. Page events go to an OnHtmlEventListener.
 */
public class ProgressWebView extends WebView {

    /**
     * Receives page events.
     */
    public interface OnHtmlEventListener {

        /**
         * A page has finished loading.
         */
        void onFinished(String url);

        /**
         * A link is being followed. http and https links are then loaded by the WebView itself;
         * other schemes are left to the listener.
         */
        void onUriLoading(Uri uri);
    }

    private static final int PROGRESS_HEIGHT_DP = 3;

    private ProgressBar progressBar;

    private OnHtmlEventListener onHtmlEventListener;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnHtmlEventListener(OnHtmlEventListener onHtmlEventListener) {
        this.onHtmlEventListener = onHtmlEventListener;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (PROGRESS_HEIGHT_DP * getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new DcbJsSdk(), "DcbJsSdk");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            // The WebResourceRequest variant of WebViewClient calls this one by default.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (onHtmlEventListener != null) {
                    onHtmlEventListener.onUriLoading(uri);
                }
                String scheme = uri.getScheme();
                return !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onHtmlEventListener != null) {
                    onHtmlEventListener.onFinished(url);
                }
            }
        });
    }
}
