/*
 * Shows a web page in a ProgressWebView with back, close and share controls. The router injects
 * the title and uri. processLogic loads the uri and registers on EventBus, and onDestroy
 * unregisters, so share requests can come from the share button or arrive as posted
 * OpenShareViewEvents. openShareView builds a ShareContent whose title, text and link fall back to
 * gogTitle, a prefixed uri and the uri itself when the event leaves them empty. The back button
 * and the back key both step through page history before closing.
 */
package cn.cylemex.livegz.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.fenrator.dcb.common.event.OpenShareViewEvent;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.widget.ProgressWebView;
import cn.fenrator.dcb.share.ShareContent;
import cn.fenrator.dcb.share.ShareDelegate;
import cn.fenrator.dcb.share.event.ShareFrom;

import com.thejoyrun.router.RouterActivity;
import com.thejoyrun.router.RouterField;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity(WebActivity.ROUTER_SECHEME)
public class WebActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Route parameter names that are injected into the title and uri fields.
     */
    public static final String ROUTER_PARAMS_TITLE = "title";
    public static final String ROUTER_PARAMS_URI = "uri";
    /**
     * Route name this activity is registered under.
     */
    public  static final String ROUTER_SECHEME="web_activity";

    @Override
    protected void loadViewLayout() {
        setContentView( R.layout.activity_web);
    }

    @Override
    protected void refreshData() {

    }

    @RouterField(value = ROUTER_PARAMS_TITLE)
    String title;
    @RouterField(value = ROUTER_PARAMS_URI)
    String uri;
    /**
     * Never reassigned, so every share built here is marked NATIVE.
     */
    private  ShareFrom shareFrom = ShareFrom.NATIVE;
    @BindView(R.id.web)
    ProgressWebView webView;
    @BindView(R.id.share_btn)
    ImageView btnShare;

    @BindView(R.id.btn_close)
    ImageView imgClose;
    @Override
    protected void bindViews() {
       // The view stays transparent until the first page finishes loading, when onFinished turns
       // it white.
       webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        webView.loadUrl(uri);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        // Looked up by hand and null-checked because it is not one of the bound views.
        final ImageView imgBack = (ImageView) findViewById(R.id.btn_back);
        webView.setOnHtmlEventListener(new ProgressWebView.OnHtmlEventListener() {
            @Override
            public void onFinished(String url) {
                webView.setBackgroundColor(Color.WHITE);
            }
            @Override
            public void onUriLoading(Uri uri) {

            }
        });
        if (imgBack != null) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks back through page history and closes the screen only from the first
                    // page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
    }


    @Override
    protected String gogTitle() {
        return "详情";
    }


    @Override
    @OnClick({R.id.btn_close,R.id.share_btn})
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.share_btn:
                share();
                break;

        }
    }
    private void share(){
        // The share button goes through the same method that page-posted events reach.
        OpenShareViewEvent event=new OpenShareViewEvent(ShareFrom.NATIVE);
        openShareView(event);
    }

    /** Also receives the page's openShareView calls through DcbJsSdk, on the main thread. */
    @SuppressWarnings("deprecation")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openShareView(OpenShareViewEvent event) {
        String tmpTitle, tmpUrl, tmpText;

        ShareContent shareContent = new ShareContent();

        // The site is always the loaded uri, whatever the event carries.
        shareContent.setSite(uri);
        shareContent.setShareFrom(shareFrom);
        tmpTitle = event.getTitle();
        // If checking or computing the fallback title throws, the stack trace is printed and
        // tmpTitle keeps the event's title.
        try {
            if (StringUtils.isEmpty(tmpTitle)) {
                tmpTitle = gogTitle();
             }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Default share text: for uri "a/news/1" it is "众望:a/news/1". A non-empty event text
        // replaces it.
        tmpText = "众望:" + uri;
        if (StringUtils.isNotEmpty(event.getText())) {
            tmpText = event.getText();
        }

        tmpUrl = uri;

        // A non-empty event url replaces the link, and it is used for both the url and the
        // titleUrl.
        if (StringUtils.isNotEmpty(event.getUrl())) {
            tmpUrl = event.getUrl();
        }

        shareContent.setTitle(tmpTitle);
        shareContent.setUrl(tmpUrl);
        shareContent.setTitleUrl(tmpUrl);
        shareContent.setText(tmpText);
        // Any uri that contains "news" anywhere gets an extra custom share item with the favourite
        // icon and the label 收藏.
        if(uri.contains("news")){
            Bitmap favouriteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_favorite);
            shareContent.setCustomShareItem(new ShareContent.CustomShareItem(favouriteBitmap, "收藏", new View.OnClickListener(){
                public void onClick(View v){

                }
            }));
        }

        ShareDelegate.share(WebActivity.this, shareContent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=true;
        // Only the first back-key event counts; held-key repeats and all other keys go to the
        // default handling. When the page can go back, the key is consumed and true is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

                if (webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                } else {
                    result = super.onKeyDown(keyCode,event);
                }

        } else {
            result = super.onKeyDown(keyCode,event);
        }
        return result;

    }
}
