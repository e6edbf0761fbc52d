/*
 * Hosts two tabbed pages in a ViewPager, with a SmartTabLayout strip over them, and tracks the
 * page in view as currentFrame. bindFragments builds new page fragments and a new adapter. It runs
 * on first setup and again on each presenter result in onDataSuccess, which also stores the model.
 * Back presses are always consumed here.
 */
package cn.cylemex.livegz.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.base.fragment.IBackHandled;
import cn.cylemex.livegz.model.BianMinModel;
import cn.cylemex.livegz.presenter.BianMinPresenter;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.view.IBianMinView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BianMinFragment extends BaseMvpFragment<BianMinPresenter> implements IBianMinView {

    @BindView(R.id.stl_main)
    SmartTabLayout stlMain;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set to page 0 on each rebuild and then updated on every page selection.
     */
    private IBackHandled currentFrame;//当前展示的frame

    private BianMinModel bianMinModel;

    /**
     * Tab labels by position; bindFragments adds the pages in the same order.
     */
    private String[] titles = {"生活服务", "购物服务"};
    private TitlePagerAdapter adapter;

    @Override
    protected BianMinPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        if (mvpPresenter == null) {
            mvpPresenter = new BianMinPresenter(this);
        }
        return mvpPresenter;
    }


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bianmin, null);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        bindFragments();
    }

    @Override
    protected void setListener() {

    }

    /**
     * The order of the list must match titles: position 0 is PaymentFragment and position 1 is
     * ShopFragment. Each page becomes currentFrame when selected.
     */
    private void bindFragments() {
        List<BaseFragment> fragments = new ArrayList<>();

        PaymentFragment paymentFragment = new PaymentFragment();
        fragments.add(paymentFragment);

        ShopFragment shopFragment = new ShopFragment();
        fragments.add(shopFragment);

        // The child fragment manager scopes the pages to this fragment.
        adapter = new TitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A rebuild drops the listeners of the earlier pages; the tab strip adds its own again below.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index matches the list built above, so 0 is the payment page and 1 is the
                // shop page.
                currentFrame = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        stlMain.setViewPager(viewPager);
        // ViewPager does not report a selection for the starting page, so page 0 is set directly.
        currentFrame = fragments.get(0);
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are consumed without consulting currentFrame.
        return true;
    }

    @Override
    public void onDataSuccess(BianMinModel data) {
        this.bianMinModel = data;
        // Each result replaces both pages with fresh fragment instances and a new adapter.
        bindFragments();
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }
}
