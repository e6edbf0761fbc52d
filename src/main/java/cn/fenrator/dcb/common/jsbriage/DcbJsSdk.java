/*
 * Bridges a WebView and native code. jsCall builds a javascript: URL that calls a named page
 * function, and openShareView lets page script ask for the native share view by posting an event
 * on the default EventBus. The hasRefreshedToken flag is written through setHasRefreshedToken and
 * is not read in this class.
 */
package cn.fenrator.dcb.common.jsbriage;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.fenrator.dcb.common.event.OpenShareViewEvent;
import cn.fenrator.dcb.share.event.ShareFrom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class DcbJsSdk {

    private AtomicBoolean hasRefreshedToken = new AtomicBoolean(false);

    public void setHasRefreshedToken(boolean resutl){
        hasRefreshedToken.set(resutl);
    }

    /**
     * JavaScript CAll
     * @param webView WebView
     * @param method method name
     * @param parameters parameters
     */
    @JavascriptInterface
    public void jsCall(WebView webView ,String method ,Object ...parameters){
        // Parameters are joined with commas using their toString forms and no quoting, so string
        // arguments must already be JavaScript literals; for method f with 1 and the string 'a'
        // (quotes included), the URL is javascript:f(1,'a').
        StringBuffer parameterStringBuffer = new StringBuffer();
        if(parameters != null && parameters.length!=0){
            for(int idx = 0 ; idx < parameters.length ; idx++){
                parameterStringBuffer.append(parameters[idx]);
                if(parameters.length-1!=idx)parameterStringBuffer.append(",");
            }
        }

        if(parameterStringBuffer.length()==0){
            webView.loadUrl("javascript:" + method + "()");
        }else{
            webView.loadUrl("javascript:" + method + "(" + parameterStringBuffer.toString() + ")");
        }

    }

    //-------====----------
    //  Web ViewJavaScript Interface
    //-------====----------

    @JavascriptInterface
    public String openShareView(String config) {
        OpenShareViewEvent openShareViewEvent = new OpenShareViewEvent(ShareFrom.WEB_VIEW);
        // Reads title, text and url from the JSON config; any missing key leaves a null field on
        // the event.
        JSONObject jsonObject = JSON.parseObject(config);
        openShareViewEvent.setTitle(jsonObject.getString("title"));
        openShareViewEvent.setText(jsonObject.getString("text"));
        openShareViewEvent.setUrl(jsonObject.getString("url"));
        EventBus.getDefault().post(openShareViewEvent);
        return "true";
    }

}
