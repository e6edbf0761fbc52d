// Stand-in for the unserved BaseRecyclerViewAdapterHelper library (1.x API shape): a RecyclerView
// adapter over a caller-owned list, with one header row, an empty-view row, load-more and row clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Adapter that binds each data row through {@link #convert}. It keeps the very list it is given
 * ({@code mData}) and reads rows from it directly, never through {@link #getItem}, so subclasses may
 * override getItem freely. Adapter rows are: the header row (if any), then either the data rows or,
 * while {@code mData} is empty and an empty view is set, that view as the only other row.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER_VIEW = 0x111;
    private static final int EMPTY_VIEW = 0x555;

    /** Context of the RecyclerView, set when the first row is created. */
    protected Context mContext;
    /** The backing list: the caller's instance, not a copy. */
    protected List<T> mData;

    private final int mLayoutResId;
    private final View mContentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private OnRecyclerViewItemClickListener mClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mPageSize;
    private boolean mNextLoadEnable;
    /** mData size when load-more last fired; it fires again only after the size changes. */
    private int mRequestedAtSize = -1;

    /** Rows are inflated from {@code layoutResId}. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mContentView = null;
        mData = data;
    }

    /** Uses {@code contentView} itself as the (single) row view. */
    public BaseQuickAdapter(View contentView, List<T> data) {
        mLayoutResId = 0;
        mContentView = contentView;
        mData = data;
    }

    /** No row layout: for subclasses that supply row views themselves. */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one data row. */
    protected abstract void convert(BaseViewHolder helper, T item);

    /** Returns {@code mData.get(position)}. */
    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /** Switches to {@code data} (kept as is) and refreshes. */
    public void setNewData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Appends {@code data} to the adapter's own list and refreshes. */
    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /** Adds a view to the header row at adapter position 0. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Shows {@code emptyView} as the only data-area row while mData is empty. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * Enables load-more: once the last row is bound while mData holds at least {@code pageSize}
     * items, the load-more listener is called (posted to the main thread).
     */
    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mNextLoadEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Ends the current load-more; {@code isNextLoad} false stops further requests. Refreshes. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mRequestedAtSize = -1;
        notifyDataSetChanged();
    }

    /** Row taps report the data position (header excluded). */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (showEmpty() ? 1 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return showEmpty() ? EMPTY_VIEW : getDataViewType(position - headerCount());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            return new BaseViewHolder(detached(mHeaderLayout));
        }
        if (viewType == EMPTY_VIEW) {
            return new BaseViewHolder(detached(mEmptyView));
        }
        final BaseViewHolder holder = new BaseViewHolder(createRowView(parent, viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(v, position - headerCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position - headerCount()));
        if (position == getItemCount() - 1) {
            requestLoadMore();
        }
    }

    /** View type of a data row; 0 unless a subclass distinguishes rows. */
    protected int getDataViewType(int dataPosition) {
        return 0;
    }

    /** Creates the view for a data row of {@code viewType}. */
    protected View createRowView(ViewGroup parent, int viewType) {
        if (mContentView != null) {
            return detached(mContentView);
        }
        return LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
    }

    private void requestLoadMore() {
        final int size = mData.size();
        if (!mNextLoadEnable || mLoadMoreListener == null || size < mPageSize || size == mRequestedAtSize) {
            return;
        }
        mRequestedAtSize = size;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    private int headerCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    /** Removes {@code view} from any earlier parent so it can become a row again. */
    private static View detached(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /** Row tap callback. */
    public interface OnRecyclerViewItemClickListener {
        /** {@code position} indexes the data list (header excluded). */
        void onItemClick(View view, int position);
    }

    /** Called when the end of the list is reached while load-more is enabled. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
