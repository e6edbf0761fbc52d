/*
 * Shows the payment tab: a rotating banner of ads above a two-column grid of payment entries
 * grouped under full-width category headers. processLogic asks the presenter for data, builds both
 * adapters, then fills them from locally stored categories and banner ads. The presenter reports
 * back through onGetCategoryDataSuccess and onGetBannerDataSuccess, which refill in place the
 * lists the adapters were built on and then notify the adapters. Tapping a payment entry, or a
 * banner that has a uri, opens the "web_activity" route with that address.
 */
package cn.cylemex.livegz.ui.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.db.PayBannerAdManager;
import cn.cylemex.livegz.db.PaymentCategoryManager;
import cn.cylemex.livegz.model.PayBannerAd;
import cn.cylemex.livegz.model.PaymentCategory;
import cn.cylemex.livegz.model.PaymentItem;
import cn.cylemex.livegz.model.PaymentModel;
import cn.cylemex.livegz.presenter.PaymentPresenter;
import cn.cylemex.livegz.ui.adapter.BannerAdAdapter;
import cn.cylemex.livegz.ui.adapter.MarginDecoration;
import cn.cylemex.livegz.ui.adapter.PaymentApapter;
import cn.cylemex.livegz.view.IPayMentView;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 支付tab页
 */

public class PaymentFragment extends BaseMvpFragment<PaymentPresenter> implements IPayMentView {
    public static final String paymentItems = "paymentItems";
    /**
     * 子项数据list
     */
    public @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rollPagerView)
    RollPagerView rollPagerView;

    /**
     * Shows mPaymentModeDatas, the flattened list of category headers and payment entries, in the
     * grid.
     */
    private PaymentApapter mPayCategoryAdapter;

    private BannerAdAdapter mBannerAdAdapter;
    /**
     * Set only by createPresenter; getData dereferences it, so createPresenter must have run
     * before processLogic or refreshData.
     */
    private PaymentPresenter mPaymentPresenter;

    PaymentCategoryManager dbManager = new PaymentCategoryManager();

    /**
     * 支付分类数据
     */
    public List<PaymentCategory> mPayCategoryDatas = new ArrayList<PaymentCategory>();

    /**
     * 包括支付分类、具体支付项数据
     */
    public List<PaymentModel> mPaymentModeDatas = new ArrayList<PaymentModel>();

    /**
     * 广告数据
     */
    public List<PayBannerAd> mBannerAdDatas = new ArrayList<PayBannerAd>();

    @Override
    protected PaymentPresenter createPresenter() {
        // Repeated calls return the same presenter instead of building a new one.
        if(mPaymentPresenter == null){
            mPaymentPresenter = new PaymentPresenter(this);
        }
        return mPaymentPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_payment, null);
        return v;
    }

    @Override
    protected void refreshData() {
        getData();
    }

    @Override
    protected void bindViews(View view) {
        // The current banner page's dot is drawn in the primary color and the other dots in white.
        int selectedColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        rollPagerView.setHintView(new ColorPointHintView(getActivity(),
                selectedColor, Color.WHITE));
    }

    @Override
    protected void processLogic() {
        // initAdapter has to run before bindLoalData, because the success callbacks that
        // bindLoalData calls notify mBannerAdAdapter and mPayCategoryAdapter.
        getData();
        initAdapter();
        bindLoalData();
    }

    /**
     * 绑定本地数据
     */
    private void bindLoalData() {
        // A null list from the local store is skipped here; an empty one is ignored by
        // onGetCategoryDataSuccess.
        List<PaymentCategory> dataList = dbManager.getCategoryList();
        if(dataList != null){
            onGetCategoryDataSuccess(dataList);
        }
        // The stored banner list goes straight to the callback, which ignores a null or empty
        // list.
        onGetBannerDataSuccess(PayBannerAdManager.getInstance().getList());
    }

    /**
     * 初始化adapter
     */
    private void initAdapter(){
        mBannerAdAdapter = new BannerAdAdapter(getActivity(), mBannerAdDatas);
        rollPagerView.setAdapter(mBannerAdAdapter);

        // The callbacks refill mPaymentModeDatas in place rather than replace it, so a notify is
        // enough to show new data.
        mPayCategoryAdapter = new PaymentApapter(mPaymentModeDatas);
        mPayCategoryAdapter.setEmptyView(loadView());

        final int spanCount = 2;// 需要显示的列数

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mPayCategoryAdapter);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));

        // Payment entries (type 2) take one of the two columns; every other row type, including
        // category headers (type 1), spans both columns. Example: a category with three entries
        // gives a header row, a row of two entries, then a row holding the third entry alone.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mPayCategoryAdapter.getItemViewType(position);
                // 支付项占一列，分类标题占整行
                return type == 2 ? 1 : spanCount;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void setListener() {
        // Rows of type 1 are category headers and do nothing when tapped; any other row opens its
        // payment item's target url, with the item name as the title.
        mPayCategoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                PaymentModel model = mPayCategoryAdapter.getItem(i);

                //非分类标题
                if(1 != model.getItemType()){
                    Map<String,String> map = new HashMap<>();
                    map.put("uri",model.getPaymentItem().getTargetUrl());
                    map.put("title",model.getPaymentItem().getName());
                    startActivityWithParams("web_activity",map);
                }
            }
        });

        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is resolved to an ad through the banner adapter.
                BannerAdAdapter bannerAdAdapter = (BannerAdAdapter)rollPagerView.getViewPager().getAdapter();
                PayBannerAd item= bannerAdAdapter.getItem(position);
                // Ads with an empty uri are not clickable; the ones that open get the fixed title
                // "详情".
                if(!StringUtils.isEmpty(item.getUri())){
                    Map<String,String> map = new HashMap<>();
                    map.put("uri",item.getUri());
                    map.put("title","详情");
                    startActivityWithParams("web_activity",map);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * 获取网络数据
     */
    public void getData(){
        // Issues both requests one after the other; their results come back through the success
        // callbacks below.
        mPaymentPresenter.getPayItemsList();
        mPaymentPresenter.getPayBannerAdList();
    }

    @Override
    public void onGetBannerDataSuccess(List<PayBannerAd> data) {
        // A null or empty result leaves the current banners, such as the locally stored ones, on
        // screen.
        if(data == null || data.isEmpty()){
            return;
        }
        mBannerAdDatas.clear();
        mBannerAdDatas.addAll(data);
        mBannerAdAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCategoryDataSuccess(List<PaymentCategory> data) {
        // A null or empty result keeps the grid as it is instead of clearing it.
        if(data == null || data.isEmpty()){
            return;
        }
        mPayCategoryDatas = data;

        if(mPayCategoryDatas!=null && !mPayCategoryDatas.isEmpty()){
            // Each category becomes one header model (type 1) followed by one model (type 2) per
            // payment item. Example: category A with items x and y, and category B with none, give
            // [A header, x, y, B header].
            mPaymentModeDatas.clear();

            for (PaymentCategory entity:mPayCategoryDatas) {
                // 分类标题
                mPaymentModeDatas.add(new PaymentModel(1, entity.getCategoryName(), "", null));

                Collection<PaymentItem> items = entity.getPaymentItemList();
                // A category with no items still keeps its header row.
                if(items == null || items.isEmpty()) continue;
                for (PaymentItem item: items){
                    // 具体支付项
                    mPaymentModeDatas.add(new PaymentModel(2, item.getName(), item.getIconNormalUrl(), item));
                }
            }
        }
        mPayCategoryAdapter.notifyDataSetChanged();
    }


    @Override
    public void onError(String msg) {
		// A failed request shows the refresh view.
		showRefreshView();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Called once a request finishes, to hide the loading dialog.
        hideLoadingDialog();
    }
}
