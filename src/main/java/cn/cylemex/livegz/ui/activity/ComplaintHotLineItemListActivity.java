/*
 * Lists the hotline items passed from the category screen under PARAMS_LIST and offers each number
 * in an action sheet to call or copy. processLogic builds the adapter, reads the list from the
 * intent and hands it to the adapter. The click listener reads the same hotLineItemList, stores
 * the chosen number in currentTellNum and shows the sheet. onOtherButtonClick handles the sheet
 * with the same CALL_PHONE check used on the category screen. Nothing is loaded from a server, so
 * refreshData does nothing.
 */
package cn.cylemex.livegz.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.model.ComplaintHotLineItem;
import cn.cylemex.livegz.ui.adapter.ComplaintHotLineItemAdapter;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComplaintHotLineItemListActivity extends BaseActivity implements  ActionSheet.ActionSheetListener {

    /**
     * Intent extra key; the category screen writes the item list under this same key.
     */
    public static final String PARAMS_LIST = "itemList";

    /**
     * Starts as an empty list so the adapter can be built before the intent is read; it is then
     * replaced by the received list.
     */
    private  List<ComplaintHotLineItem> hotLineItemList = new ArrayList<>();

    protected ComplaintHotLineItemAdapter mAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Overwritten on every item click before the sheet appears, so sheet buttons act on the tapped
     * item's number.
     */
    private String currentTellNum = "400-000-0000";
    private static final int MY_PERMISSIONS_CALL_PHONE = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint_hot_line_item_list);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    void initAdapter() {
        mAdapter = new ComplaintHotLineItemAdapter(this, hotLineItemList);
        mAdapter.setEmptyView(loadView());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        initAdapter();
        // This is an unchecked cast. A missing extra yields null, and the adapter then keeps its
        // initial empty list, so no item can be clicked.
        hotLineItemList = (List<ComplaintHotLineItem>) getIntent().getSerializableExtra(PARAMS_LIST);
        // The adapter was built with the initial empty list; hand it the received items
        if (hotLineItemList != null) {
            mAdapter.setNewData(hotLineItemList);
        }
        initCommonRecyclerView(recyclerView, mAdapter, null);

    }

    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes hotLineItemList, the same list object given to the adapter
                // through setNewData.
                final ComplaintHotLineItem item = hotLineItemList.get(position);
                currentTellNum = item.getHotLine();
                ActionSheet.createBuilder(ComplaintHotLineItemListActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(currentTellNum, "呼叫", "复制号码")
                        .setCancelableOnTouchOutside(true).setListener(ComplaintHotLineItemListActivity.this).show();
            }
        });
    }

    @Override
    protected String gogTitle() {
        // Screen title returned to the base class: "热线列表" (hotline list).
        return "热线列表";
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
     * Single-permission set used by both request paths in requestCallPhonePermission.
     */
    private String[] PERMISSIONS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE,
    };

    /**
     * 申请权限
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
                    ActivityCompat.requestPermissions(ComplaintHotLineItemListActivity.this,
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
     * 实现拨号
     */
    void callPhone(String phoneNum) {
        // For example, "123" becomes the URI "tel:123". The call starts only if CALL_PHONE is
        // already granted; otherwise nothing happens.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }
}
