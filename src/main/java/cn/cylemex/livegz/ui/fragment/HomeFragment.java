/*
 * Runs the home screen: a ViewPager with one NewsListFragment tab per subscribed category, a
 * SmartTabLayout tab strip, and a search hint filled with hot tags. processLogic asks the
 * presenter for subscribed categories and hot tags, then builds tabs straight away from the
 * categories stored by CategoryManager. A non-empty server list rebuilds the tabs and triggers a
 * request for the unsubscribed categories. The channel button passes both lists to
 * ChannelActivity; a result code of 111 reloads the local categories and sends them to the
 * presenter. Back presses are forwarded to the fragment of the visible tab.
 */
package cn.cylemex.livegz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.base.fragment.IBackHandled;
import cn.cylemex.livegz.db.CategoryManager;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.presenter.HomePresenter;
import cn.cylemex.livegz.ui.activity.ChannelActivity;
import cn.cylemex.livegz.ui.adapter.HomeTitlePagerAdapter;
import cn.cylemex.livegz.utils.StatusBarUtils;
import cn.cylemex.livegz.view.IHomeView;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements IHomeView {
    /**
     * Fragment of the tab now showing, which receives back presses. It stays null until tabs are
     * first built.
     */
    IBackHandled currentFrame;
    private Object data;

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.stl_main)
    SmartTabLayout stl_main;
    @BindView(R.id.btn_hot)
    Button btnSearchHot;
    @BindView(R.id.search_text)
    TextView txtSearch;
    @BindView(R.id.icon_category)
    ImageView iconCategory;

    private HomeTitlePagerAdapter adapter;

    /**
     * Subscribed categories, one tab each. The local list fills it first, and a non-empty server
     * list replaces it.
     */
    List<Category> categoryList = new ArrayList<>();
    /**
     * Unsubscribed categories, filled by onGetUnCateListSuccess and passed to the channel screen.
     */
    List<Category> unSubscriptcategoryList = new ArrayList<>();


    boolean isFirst = true;
    /**
     * Created with the fragment; onDestroy cancels it.
     */
    Timer timer = new Timer();


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {
        // Views are bound here because loadViewLayout only inflates the layout.
        ButterKnife.bind(this, rootView);
        StatusBarUtils.setWindowStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.home_nav));
    }

    @Override
    protected void processLogic() {
        // Server requests go out first; the tabs are then built from local data without waiting
        // for them.
        getData();
        initLocalData();
    }

    @Override
    protected void setListener() {

    }


    private void initLocalData() {
        categoryList = CategoryManager.getInstance().getMyCategory();
        bindFragments();
    }

    private void bindFragments() {
        // A null or empty list keeps whatever tabs already exist.
        if (categoryList == null || categoryList.size() < 1) return;
        List<BaseFragment> fragments = new ArrayList<>();
        String[] titles = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            NewsListFragment fragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            // Each tab's fragment gets its category id under "data" and its name under "title".
            // titles[i] lines up with fragments[i].
            bundle.putString("data", category.getId());
            bundle.putString("title", category.getName());
            fragment.setArguments(bundle);

            fragments.add(fragment);
            titles[i] = category.getName();
        }
        adapter = new HomeTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        // A rebuild drops the listeners of the earlier tabs; the tab strip adds its own again below.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the list captured from this build, so the position matches the adapter set
                // below.
                currentFrame = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setAdapter(adapter);
        stl_main.setViewPager(vp);
        // Back presses go to the showing tab's fragment; the listener above follows later tabs.
        currentFrame = fragments.get(0);
        selectTouTiao();
    }

    /**
     * Picks the last category whose category field equals "news_headlines", ignoring case, and
     * falls back to tab 0. Example: [local, news_headlines, sports] selects position 1.
     */
    private synchronized void selectTouTiao() {
        if (categoryList == null || categoryList.isEmpty())
            return;
        int postion = 0;
        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            if (!StringUtils.isEmpty(category.getCategory()) && "news_headlines".equalsIgnoreCase(category.getCategory())) {
                postion = i;
            }
        }
        vp.setCurrentItem(postion);
    }

    @OnClick({R.id.img_nav_search, R.id.btn_hot, R.id.icon_category})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the search icon and the hot button open the search route.
            case R.id.img_nav_search:
            case R.id.btn_hot:
                startActivityWithScheme("search");
                break;
            case R.id.icon_category://频道
                Intent intent = new Intent(mContext, ChannelActivity.class);
                Bundle mBundle = new Bundle();
                // Both lists are cast to Serializable, so a list type that isn't Serializable
                // would throw ClassCastException here.
                mBundle.putSerializable("cateList", (Serializable) categoryList);
                mBundle.putSerializable("unCateList", (Serializable) unSubscriptcategoryList);
                intent.putExtras(mBundle);
                // Request code 111. onActivityResult below matches on the result code instead.
                startActivityForResult(intent, 111);
                break;
            default:
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 111 rebuilds the tabs from local storage and sends the new list to the
        // presenter.
        switch (resultCode) {
            case 111://更新频道列表
                initLocalData();
                mvpPresenter.subscriptionCategories(categoryList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetUnCateListSuccess(List<Category> response) {
        unSubscriptcategoryList = response;
    }

    @Override
    public void onGetCateListSuccess(List<Category> response) {

        // A null or empty server list is ignored and the current tabs stay. Otherwise it replaces
        // them, and the unsubscribed list is fetched next.
        if (response == null || response.size() < 1) return;
        Log.i("doit", response.toString());
        categoryList = response;
        bindFragments();
        mvpPresenter.getUnsubscriptionCategories();
    }

    @Override
    public void onGetCateListFail() {

    }

    @Override
    public void onDataSuccess(Object data) {

    }


    @Override
    public void onCompleted() {
        hideLoadingDialog();

    }

    @Override
    public void onGetHotTagSuccess(List<String> data) {
        // List.toString() produces bracketed, comma-separated text, for example [a, b].
        String dataString = data.toString();
        txtSearch.setText(dataString);
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to the visible tab, or falls back to the base behaviour before any tab exists.
        return currentFrame == null ? super.onBackPressed() : currentFrame.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's background thread.
        timer.cancel();
    }

    /**
     * Both requests answer asynchronously through onGetCateListSuccess and onGetHotTagSuccess.
     */
    public void getData() {
        mvpPresenter.getSubscriptionCategories();
        mvpPresenter.getHotTagList();

    }

}
