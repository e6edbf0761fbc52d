/*
 * Shows complaints as six ComplainListFragment pages, one per service category, in a ViewPager
 * whose tabs come from SmartTabLayout. A three-item segmented control sits above the pages, and
 * tapping it posts a Notice on the default RxBus instead of calling any fragment directly. Each
 * fragment learns its category from a "serviceType" argument taken from titlesCode at the same
 * index as its tab title. The presenter callbacks here do no data work. onCompleted only hides the
 * loading dialog and onError only shows the refresh view.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.presenter.ComplainPresenter;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.ui.fragment.ComplainListFragment;
import cn.cylemex.livegz.view.IComplainView;
import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.List;

@RouterActivity(ComplainListActivity.ROUTER_URL)
public class ComplainListActivity extends BaseMvpActivity<ComplainPresenter> implements IComplainView, SegmentedControlView.OnSegItemClickListener {

    public static final String PROCESS_TYPE = "00";
    /**
     * Route name registered for this activity through the RouterActivity annotation.
     */
    public static final String ROUTER_URL = "complainList";
    @BindView(R.id.stl_main)
    SmartTabLayout stl_main;
    private TitlePagerAdapter adapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private String categoryId = "";


    protected BaseQuickAdapter mAdapter;


    public List<News> mDatas = new ArrayList<>();

    private int pageIndex = 0;
    private int pageSize = 10;

    Page<News> page;

    @BindView(R.id.segmented)
    SegmentedControlView segmented;
    /**
     * Tab labels; they must be index-aligned with titlesCode, because bindFragments loops over
     * this array's length and reads titlesCode at the same index.
     */
    private String[] titles = new
            String[]{"环境卫生",
            "交通秩序",
            "政务服务",
            "窗口行业",
            "公共服务",
            "其他"};

    /**
     * Category codes passed to each fragment; titles[1] gets code "02".
     */
    private String[] titlesCode = new
            String[]{
            "01",
            "02",
            "03",
            "04",
            "05",
            "06"
    };


    @Override
    protected ComplainPresenter createPresenter() {
        return null;
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complain_list);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

        List<SegmentedControlItem> items = new ArrayList<>();
        // The order added here sets the positions 0 to 2 that onItemClick receives.
        items.add(new SegmentedControlItem("全部"));
        items.add(new SegmentedControlItem("处理中"));
        items.add(new SegmentedControlItem("已处理"));
        segmented.addItems(items);


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        bindFragments();
    }

    @Override
    protected void setListener() {
        segmented.setOnSegItemClickListener(this);
    }

    @Override
    protected String gogTitle() {
        return "";
    }

    @Override
    public void onGetSuggestionDataSuccess(Page<Suggestion> page) {

    }

    @Override
    public void onGetLastNoticeSuccess(News data) {

    }

    @Override
    public void onDataSuccess(Object data) {


    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void onError(String msg) {
        showRefreshView();
    }

    @Override
    public void onItemClick(SegmentedControlItem item, int position) {
        Notice notice = new Notice();
        // The position becomes a two-digit string, so 0 gives "00" and 2 gives "02".
        notice.content = "0" + position;
        notice.type = 101;
        // Any RxBus subscriber that checks for type 101 receives the selected filter.
        RxBus.getDefault().post(notice);
    }

    //为每个服务类别创建一个列表页,并绑定到ViewPager
    private void bindFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ComplainListFragment fragment = new ComplainListFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads its category from this argument key.
            bundle.putString("serviceType", titlesCode[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The same titles array labels the pages, so tab i shows titles[i].
        adapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set first because SmartTabLayout builds its tabs from the pager's adapter
        // when it is attached.
        viewPager.setAdapter(adapter);
        stl_main.setViewPager(viewPager);
    }


}
