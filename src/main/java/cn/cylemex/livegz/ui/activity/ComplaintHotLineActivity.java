/*
 * Shows complaint hotline categories in a three-column grid and lets the user call or copy a
 * number. processLogic builds the adapter over mDatas, sets up the grid and calls getData. getData
 * shows a loading dialog and asks the presenter for the list. onDataListSuccess refills mDatas,
 * and onCompleted hides the dialog. Tapping a category with several items opens
 * ComplaintHotLineItemListActivity with those items; a category with one item stores its number in
 * currentTellNum and shows an action sheet, and onOtherButtonClick handles its buttons. Dialling
 * first checks CALL_PHONE and requests it when it is missing.
 */
package cn.cylemex.livegz.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.ComplaintHotLineCategory;
import cn.cylemex.livegz.model.ComplaintHotLineItem;
import cn.cylemex.livegz.presenter.ComplaintHotLinePresenter;
import cn.cylemex.livegz.ui.adapter.ComplaintHotLineAdapter;
import cn.cylemex.livegz.view.IComplaintHotLineView;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.thejoyrun.router.RouterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RouterActivity(ComplaintHotLineActivity.ROUTER_URL)
public class ComplaintHotLineActivity extends BaseMvpActivity<ComplaintHotLinePresenter> implements IComplaintHotLineView, ActionSheet.ActionSheetListener {

    public static final String ROUTER_URL = "complaintHotLine";


    /**
     * The adapter is built over this list and the click listener indexes into it, so
     * onDataListSuccess replaces its contents in place rather than swapping in a new list.
     */
    public List<ComplaintHotLineCategory> mDatas = new ArrayList<>();
    protected ComplaintHotLineAdapter mAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Set just before the action sheet is shown, then read by onOtherButtonClick when a sheet
     * button is pressed.
     */
    private String currentTellNum = "400-000-0000";
    /**
     * Request code passed with every CALL_PHONE permission request from this screen.
     */
    private static final int MY_PERMISSIONS_CALL_PHONE = 0;
    private Object data;

    @Override
    public void onDataSuccess(ComplaintHotLineCategory data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void onDataListSuccess(List<ComplaintHotLineCategory> data) {
        // A null list leaves the current grid untouched. An empty list clears the grid and then
        // switches to the empty-data view.
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
            mAdapter.setNewData(mDatas);
            mAdapter.notifyDataSetChanged();
            if (mDatas.isEmpty()) {
                showEmptyDataView();
            }
        }
    }

    @Override
    public void onError(String msg) {
        // The error message is not shown; the screen switches to the base class's refresh view.
        showRefreshView();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint_hot_line);
    }

    @Override
    protected void refreshData() {
        // Pull-to-refresh and the initial load both go through getData, so both show the loading
        // dialog.
        getData();
    }

    @Override
    protected void bindViews() {
    }

    /**
     * setListener dereferences mAdapter, so this must run before listeners are attached.
     * loadView() supplies what the adapter shows when it has no items.
     */
    void initAdapter() {
        mAdapter = new ComplaintHotLineAdapter(this, mDatas);
        mAdapter.setEmptyView(loadView());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //设置RecyclerView 样式
        RecyclerView.ItemDecoration spacesItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are in pixels. Each cell gets 8 px on its left, right and bottom.
                int space = 8;
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
                // Add top margin only for the first item to avoid double space between items
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = space;
                }

            }
        };
        // The adapter must exist before it is handed to the grid, which uses 3 columns. Data is
        // requested last so results arrive in an adapter that is already attached.
        initAdapter();
        initGridRecyclerView(recyclerView, mAdapter, spacesItemDecoration, 3);
        getData();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position maps straight into mDatas, the same list the adapter displays.
                final ComplaintHotLineCategory info = mDatas.get(position);
                final List<ComplaintHotLineItem> itemList = info.getComplaintHotLineItems();
                // The number of items decides the action. With a null or empty list a toast says
                // there is no number; with 3 items the list screen opens; with exactly 1 item the
                // action sheet appears.
                if (itemList != null && itemList.size() >= 1) {
                    if (itemList.size() > 1) {
                        final Intent mIntent = new Intent(ComplaintHotLineActivity.this, ComplaintHotLineItemListActivity.class);
                        Bundle mBundle = new Bundle();
                        // The cast throws ClassCastException if the model returns a list type that
                        // is not Serializable.
                        mBundle.putSerializable(ComplaintHotLineItemListActivity.PARAMS_LIST, (Serializable) itemList);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    } else {
                        final ComplaintHotLineItem item = itemList.get(0);
                        currentTellNum = item.getHotLine();
                        ActionSheet.createBuilder(ComplaintHotLineActivity.this, getSupportFragmentManager())
                                .setCancelButtonTitle("取消")
                                .setOtherButtonTitles(currentTellNum, "呼叫", "复制号码")
                                .setCancelableOnTouchOutside(true).setListener(ComplaintHotLineActivity.this).show();
                    }

                } else {
                    ToastUtils.showShort("暂无电话");
                }


            }

        });

    }

    @Override
    protected ComplaintHotLinePresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new ComplaintHotLinePresenter(this);
        }
        return mvpPresenter;
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        //拨号
        if (index < 2) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestCallPhonePermission(currentTellNum);
            } else {
                callPhone(currentTellNum);
            }
        } else {
            if (2 == index) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(currentTellNum);
                ToastUtils.showShort("复制成功，可以发给朋友们了。");
            }
        }
    }

    /**
     * Permission set passed to requestPermissions from both the direct request and the Snackbar
     * button.
     */
    private String[] PERMISSIONS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE,
    };

    /**
     * When a rationale for CALL_PHONE should be shown, an indefinite Snackbar asks first and its
     * button makes the request. Otherwise the request is made at once.
     */
    private void requestCallPhonePermission(String tellNum) {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CALL_PHONE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(recyclerView, "拨打电话",
                    Snackbar.LENGTH_INDEFINITE).setAction("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(ComplaintHotLineActivity.this,
                            PERMISSIONS_CALL_PHONE,
                            MY_PERMISSIONS_CALL_PHONE);
                }
            }).show();

        } else {
            // Call phone permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, PERMISSIONS_CALL_PHONE, MY_PERMISSIONS_CALL_PHONE);
        }
    }


    /**
     * ACTION_CALL places the call without a dialer confirmation. For example, "123" becomes
     * "tel:123". The permission is checked again here, so without CALL_PHONE nothing happens and
     * no error is shown.
     */
    void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    @Override
    protected String gogTitle() {
        // Screen title returned to the base class: "投诉电话" (complaint hotline).
        return "投诉电话";
    }

    /**
     * createPresenter creates the presenter once and caches it in mvpPresenter, so repeated loads
     * reuse one presenter.
     */
    public void getData() {
        showLoadingDialog();
        createPresenter().getHotLineList();
    }
}
