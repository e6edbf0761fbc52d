/*
 * Shows the shop web page in a ProgressWebView: loadViewLayout inflates the web layout and keeps
 * the view, and processLogic loads the shop address into it.
 */
package cn.cylemex.livegz.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.fenrator.dcb.common.widget.ProgressWebView;

/**
 * @Description 商城Fragment
 */

public class ShopFragment extends BaseFragment {
    public static final String shoppingUrl = "shoppingUrl";
    ProgressWebView webView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view=View.inflate(getActivity(),R.layout.layout_webview,null);
        // Kept in a field because processLogic loads the page into this view.
        webView = (ProgressWebView)view.findViewById(R.id.web);
        return view;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // The address is fixed in code rather than read from arguments.
        String url = "http://shop.example/bianmin/shop/index";
        webView.loadUrl(url);
    }

    @Override
    protected void setListener() {

    }
}
