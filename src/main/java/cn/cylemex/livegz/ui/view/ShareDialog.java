/*
 * A bottom sheet that lists eight share targets in a four-column grid and dispatches the tapped
 * one. The constructor sets the layout, binds the views, wires the clicks and fills the item list.
 * showDialog then sizes the window, docks it at the bottom and shows it. The fifth entry hands
 * control to the supplied callback, and every other entry calls ShareDelegate.share with the
 * stored ShareContent and that item's name. Any item tap, the cancel button or a tap on rl_dialog
 * closes the dialog.
 */
package cn.cylemex.livegz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.livegz.GogApplication;
import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.ShareOpenItem;
import cn.cylemex.livegz.ui.adapter.ShareItemAdapter;
import cn.fenrator.dcb.share.ShareContent;
import cn.fenrator.dcb.share.ShareDelegate;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    @BindView(R.id.rl_dialog)
    RelativeLayout mRlDialog;
    @BindView(R.id.share_list)
    RecyclerView mShareList;
    @BindView(R.id.cancel_share_btn)
    TextView cancelShareBtn;
    /**
     * This list is shared with the adapter, so filling it in initData is what gives the grid its
     * rows.
     */
    private List<ShareOpenItem> data = new ArrayList<>();
    private ShareItemAdapter sharAdapter;
    private Context mContext;
    private ShareContent mShareContent;

    private OnSinaItemClickLisener onSinaItemClickLisener;

    public interface OnSinaItemClickLisener {
        void sinaItemClick();
    }

    public ShareDialog(Context context, ShareContent shareContent, int themeResId, OnSinaItemClickLisener lisener) {
        super(context, themeResId);

        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the dialog's content.
        setContentView(R.layout.dialog_share_layout);
        ButterKnife.bind(this);
        mContext = context;
        mShareContent = shareContent;
        onSinaItemClickLisener = lisener;

        setCanceledOnTouchOutside(true);
        initUI();
        initData();
    }

    private void initUI() {
        sharAdapter = new ShareItemAdapter(mContext, data);
        mShareList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mShareList.setAdapter(sharAdapter);
        sharAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int i) {
                // Index 4 is the fifth item added in initData, so that tap goes to the callback
                // instead of ShareDelegate. Reordering initData changes which item matches here.
                if (i == 4) {
                    onSinaItemClickLisener.sinaItemClick();
                }else {
                    ShareDelegate.share(GogApplication.getInstance(), mShareContent, data.get(i).getOpenName());
                }

                dismiss();
            }
        });

        cancelShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Taps on rl_dialog close the dialog as well, in addition to setCanceledOnTouchOutside.
        mRlDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initData() {
        ShareOpenItem wechat = new ShareOpenItem();
        wechat.setLogoResId(R.mipmap.wechat);
        wechat.setOpenName("微信好友");
        ShareOpenItem wefriend = new ShareOpenItem();
        wefriend.setLogoResId(R.mipmap.wefriend);
        wefriend.setOpenName("微信朋友圈");
        ShareOpenItem tencent = new ShareOpenItem();
        tencent.setLogoResId(R.mipmap.tencent);
        tencent.setOpenName("QQ好友");
        ShareOpenItem qqZone = new ShareOpenItem();
        qqZone.setLogoResId(R.mipmap.zone);
        qqZone.setOpenName("QQ空间");
        ShareOpenItem sina = new ShareOpenItem();
        sina.setLogoResId(R.mipmap.sina);
        sina.setOpenName("新浪微博");
        ShareOpenItem shortMsg = new ShareOpenItem();
        shortMsg.setLogoResId(R.mipmap.short_msg);
        shortMsg.setOpenName("短信");
        ShareOpenItem email = new ShareOpenItem();
        email.setLogoResId(R.mipmap.email);
        email.setOpenName("邮件");
        ShareOpenItem copylink = new ShareOpenItem();
        copylink.setLogoResId(R.mipmap.coyelink);
        copylink.setOpenName("复制链接");

        // The order of these calls fixes each item's grid position. Eight items in four columns
        // make two rows, and position 4 starts the second row.
        data.add(wechat);
        data.add(wefriend);
        data.add(tencent);
        data.add(qqZone);
        data.add(sina);
        data.add(shortMsg);
        data.add(email);
        data.add(copylink);

    }

    public void showDialog() {

        // Call this instead of plain show() to get a full-width window, as tall as its content, at
        // the bottom of the screen with the share animation.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.share_dialog_anim_style); // 添加动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        this.show();
    }
}
