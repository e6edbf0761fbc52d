/*
 * Shows a four-column grid of share targets and shares a fixed app promotion through whichever
 * target is tapped. processLogic builds the item list, the adapter and a Weibo share handler. The
 * tap handler in setListener fills one ShareContent. The item at position 4 is sent through the
 * Weibo SDK in sinaItemClick, and every other item goes to ShareDelegate. The result of a Weibo
 * share comes back as a new intent, which onNewIntent passes to the same handler, so the handler
 * has to exist before any share starts.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.model.ShareOpenItem;
import cn.cylemex.livegz.ui.adapter.ShareItemAdapter;
import cn.cylemex.livegz.utils.MyWbShareCallback;
import cn.fenrator.dcb.share.ShareContent;
import cn.fenrator.dcb.share.ShareDelegate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.List;

@RouterActivity(ShareAppActivity.ROUTER_SCHEME)
public class ShareAppActivity extends BaseActivity {

    public static final String ROUTER_SCHEME = "shareApp";
    @BindView(R.id.share_list)
    RecyclerView mShareList;

    /**
     * Order matters: click positions index into this list, and position 4 is treated as the Weibo
     * entry.
     */
    private List<ShareOpenItem>data ;
    private ShareItemAdapter sharAdapter;
    /**
     * Created and registered in processLogic; sinaItemClick and onNewIntent both depend on it.
     */
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_share_app);

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        data= new ArrayList<>();
        // The list has to be filled before the adapter is built on it.
        initData();
        sharAdapter = new ShareItemAdapter(this,data);
        // Eight items in four columns give two rows.
        mShareList.setLayoutManager(new GridLayoutManager(this,4));
        mShareList.setAdapter(sharAdapter);
        shareHandler = new WbShareHandler(this);
        // Registration comes before any shareMessage call made by a tap.
        shareHandler.registerApp();

    }

    private void initData() {
        ShareOpenItem weChat = new ShareOpenItem();
        weChat.setLogoResId(R.mipmap.wechat);
        weChat.setOpenName("微信好友");

        ShareOpenItem weFriend = new ShareOpenItem();
        weFriend.setLogoResId(R.mipmap.wefriend);
        weFriend.setOpenName("微信朋友圈");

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

        // The fifth item added, at index 4, is the Weibo one; setListener checks that index, so
        // reordering these lines changes which item goes to the SDK.
        data.add(weChat);
        data.add(weFriend);
        data.add(tencent);
        data.add(qqZone);
        data.add(sina);
        data.add(shortMsg);
        data.add(email);
        data.add(copylink);

    }

    @Override
    public void setListener() {
        sharAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The same ShareContent is built on every tap; only the route below depends on the
                // position.
                ShareOpenItem item = data.get(i);
                ShareContent shareContent = new ShareContent();
                shareContent.setSite("http://www.news-portal.example/");
                shareContent.setTitle("示例新闻客户端");
                shareContent.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.cylemex.livegz");
                shareContent.setTitleUrl("http://app.news-portal.example/news/html/Index.html");
                shareContent.setText("示例新闻客户端,下载地址为:http://app.news-portal.example/news/html/Index.html");
                shareContent.setImageUrl("http://media.news-portal.example/image/icon.png");
                if (i==4){
                    sinaItemClick(shareContent);
                }else{
                    // The item's display name is what picks the target inside ShareDelegate, so
                    // renaming a label changes what is passed there.
                    ShareDelegate.share(ShareAppActivity.this,shareContent,item.getOpenName());
                }
            }
        });

    }

    @Override
    protected String gogTitle() {
        return "分享应用";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the Weibo SDK its returned intent so MyWbShareCallback receives the share outcome.
        shareHandler.doResultIntent(intent, new MyWbShareCallback(this));
    }


    /**
     * 设置微博分享的内容
     */
    public void sinaItemClick(ShareContent shareContent) {
        // Takes title, text and url from the ShareContent. The image is the bundled icon decoded
        // from resources and not the content's image URL.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        TextObject textObject = new TextObject();
        textObject.title = shareContent.getTitle();
        textObject.text = shareContent.getText();
        textObject.actionUrl = shareContent.getUrl();

        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        Bitmap image = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
        imageObject.setImageObject(image);
        weiboMessage.imageObject = imageObject;

        shareHandler.shareMessage(weiboMessage, false);
    }


}
