/*
 * Shows a grid of payment items handed in through the fragment arguments under the "paymentItems"
 * key, and opens an item's target url in the "web_activity" route when it is tapped. It has no
 * presenter and loads nothing itself: processLogic reads the argument list, adds it to the
 * adapter, and sets up the grid with an item spacing decoration.
 */
package cn.cylemex.livegz.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.model.PaymentItem;
import cn.cylemex.livegz.ui.adapter.PaymentItemAdatper;
import cn.fenrator.dcb.common.presenter.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentItemGridFragment extends BaseMvpFragment {
    public static final String paymentItems = "paymentItems";
    /**
     * 子项数据list
     */
    public @BindView(R.id.recyclerView)
    RecyclerView recyclerView ;

    protected PaymentItemAdatper mAdapter;

    public List<PaymentItem> mDatas = new ArrayList<PaymentItem>();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: all data comes from the fragment arguments.
        return null;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_bm_recyclerview, null);
        return v;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {}

    @Override
    protected void processLogic() {
        mAdapter = new PaymentItemAdatper(getActivity(), mDatas);
        mAdapter.setEmptyView(loadView());
        // Needs arguments to be set; the value under "paymentItems" is cast unchecked to
        // List<PaymentItem>.
        mDatas = (List<PaymentItem>)this.getArguments().getSerializable(paymentItems);
        // A missing or empty list adds nothing, so the adapter shows its empty view.
        if(mDatas!=null && mDatas.size()>=1){
            mAdapter.addData(mDatas);
        }
        RecyclerView.ItemDecoration spacesItemDecoration = new RecyclerView.ItemDecoration(){
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Raw pixel value for the margins, with no density conversion.
                int space = 8;
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
                // Add top margin only for the first item to avoid double space between items
                if(parent.getChildAdapterPosition(view) == 0)
                    outRect.top = space;
            }
        };
        initGridRecyclerView((RecyclerView) rootView.findViewById(R.id.recyclerView), mAdapter,spacesItemDecoration,3);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The tapped position indexes mDatas, the same list that was added to the adapter;
                // only the uri is passed, with no title.
                PaymentItem item = mDatas.get(i);
                Map<String,String> map = new HashMap<>();
                map.put("uri",item.getTargetUrl());
                startActivityWithParams("web_activity",map);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
