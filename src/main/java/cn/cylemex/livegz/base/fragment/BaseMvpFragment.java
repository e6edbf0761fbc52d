package cn.cylemex.livegz.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.fenrator.dcb.common.presenter.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Fragment with a presenter. The presenter is created in onCreate, before BaseFragment creates
 * the views and runs processLogic, and lives until onDestroy: pager fragments may have their
 * views destroyed and re-created while keeping it.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    /**
     * May return null (fragments without a presenter); subclasses also call it directly.
     */
    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    /**
     * 初始化一般列表 (vertical list, same as BaseActivity's version)
     */
    public RecyclerView initCommonRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 初始化网格列表 (grid with spanCount columns, same as BaseActivity's version)
     */
    public RecyclerView initGridRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
