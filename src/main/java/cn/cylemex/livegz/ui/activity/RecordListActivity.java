/*
 * Shows either the user's favorites or their reading history as four swipeable tabs: news, images,
 * audio and video. mRequestType comes from a router parameter and defaults to "1". It picks the
 * title and is passed to every tab. bindFragments creates one RecordNewsListFrament per tab,
 * giving each the request type and a numeric news type. A page-change listener keeps currentFrame
 * pointing at the visible tab.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.base.fragment.IBackHandled;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.ui.fragment.AudioListFragment;
import cn.cylemex.livegz.ui.fragment.ImageListFragment;
import cn.cylemex.livegz.ui.fragment.NewsListFragment;
import cn.cylemex.livegz.ui.fragment.RecordNewsListFrament;
import cn.cylemex.livegz.ui.fragment.VideoListFragment;
import cn.fenrator.dcb.common.vo.Page;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.thejoyrun.router.RouterActivity;
import com.thejoyrun.router.RouterField;

import java.util.ArrayList;
import java.util.List;

@RouterActivity(RecordListActivity.ROUTER_URL)
public class RecordListActivity extends BaseActivity{
    /**
     * The same route serves both modes; the requestType parameter chooses between them.
     */
    public static final String ROUTER_URL= "favoriteList";
    public static final String ROUTER_PARAMS_REQUEST_TYPE ="requestType";
    public static final String PROCESS_TYPE = "00";

    private TitlePagerAdapter adapter;
    /**
     * Points at the visible tab's fragment: tab 0 after bindFragments, then whichever page is
     * selected.
     */
    private IBackHandled currentFrame;
    Page<News> page;


    @BindView(R.id.stl_main) SmartTabLayout stl_main;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @RouterField(ROUTER_PARAMS_REQUEST_TYPE) String mRequestType ="1";// 1 收藏记录，其他 阅读历史
    private String categoryId="";
    public List<News> mDatas = new ArrayList<>();
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * Paired by index with newsTypes; bindFragments loops over titles and reads newsTypes[i], so
     * both arrays need the same length.
     */
    private String[] titles = new String[] {"新闻", "图片","音频","视频"};
    private Integer[] newsTypes = new Integer[]{1, 2,3,4};

    private Class[] fragmentClasses = new Class[]{NewsListFragment.class, ImageListFragment.class
            , AudioListFragment.class, VideoListFragment.class};

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_record_list);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        bindFragments();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        // Only the exact value "1" gives the favorites title; any other value, including null,
        // shows reading history.
        return "1".equals(mRequestType)?"我的收藏":"阅读历史";
    }

    private void bindFragments(){
        // The page-change listener below captures this list, so it must stay unassigned after
        // creation.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        for (int i = 0; i < titles.length; i++) {
            Integer type = newsTypes[i];
            RecordNewsListFrament fragment = new RecordNewsListFrament();
            Bundle bundle = new Bundle();
            bundle.putString("requestType",mRequestType);
            // Tab i receives newsTypes[i]; for example, the audio tab at index 2 gets 3.
            bundle.putInt("newType",type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFrame = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip is attached after the pager has its adapter, so it can read the page
        // titles.
        stl_main.setViewPager(viewPager);
        // 强制设置当前Fragment
        currentFrame = fragments.get(0);

    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the default activity behaviour.
        super.onBackPressed();
    }
}
