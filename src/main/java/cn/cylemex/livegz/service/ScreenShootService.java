/*
 * Watches the internal and external image collections of the media store and, when the newest
 * image looks like a screenshot taken after the service started, shows a full-screen overlay that
 * previews it. onCreate starts a HandlerThread that receives the ContentObserver callbacks. Each
 * change queries the newest row, skips it if its path matches the stored "imagePath" or if
 * "isshow" is set in the "config" preferences, and checks the path keywords and the time before
 * showPopWindowMananger adds the overlay through the WindowManager of currentActivity. The overlay
 * offers a feedback route carrying the image path, a share broadcast, dismissal on a tap outside
 * the buttons, and removal after five seconds. isShowing and isRemove are shared by all of these
 * paths so that only one overlay is up at a time and it is not removed twice.
 */
package cn.cylemex.livegz.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylemex.livegz.R;
import cn.fenrator.dcb.common.utils.URLUtils;

import com.thejoyrun.router.Router;

/**
 * 对于截图功能在此类统一处理。
 * 分享时发送action为“SHare_ACTION”的广播。
 */
public class ScreenShootService extends Service {

    private String TAG = "Screenshot";
    /**
     * 读取媒体数据库时需要读取的列
     */
    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };

    /**
     * 截屏依据中的路径判断关键字
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };
    /**
     * Action string of the share broadcast. A receiver must register for exactly this value,
     * including its mixed case.
     */
    protected static final String action = "SHare_ACTION";
    /**
     * Set once in onCreate, in milliseconds. An image whose DATE_TAKEN is earlier than this is not
     * treated as a screenshot, so screenshots that already exist when the service starts never
     * trigger the overlay.
     */
    private long mStartListenTime;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private ImageView imageV;
    private WindowManager wmManager;
    /**
     * The "config" preferences hold "imagePath", the path of the last image shown, and "isshow", a
     * flag set after a share tap.
     */
    private SharedPreferences share;
    /**
     * Becomes true once the current overlay has been removed. Every dismiss path checks it first,
     * so removeView is not called a second time for the same view.
     */
    private boolean isRemove = false;
    /**
     * True while an overlay is attached. showPopWindowMananger returns early while it is set.
     */
    private boolean isShowing = false;
    /**
     * Path of the screenshot being handled. The preview decode, the feedback URL and the share
     * extra all read it.
     */
    private String imageStr;
    private View popupwindowView;
    /**
     * Must be assigned before a screenshot is detected. Both the popup's WindowManager and the
     * feedback route come from this activity. Each screen sets itself when created and resumed,
     * and clears it when destroyed.
     */
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        share = getSharedPreferences("config", MODE_PRIVATE);

        mStartListenTime = System.currentTimeMillis();

        // 创建子线程
        mHandlerThread = new HandlerThread("Screenshot_Observer");
        mHandlerThread.start();
        // The handler is bound to the background thread's looper, so onChange, the media query and
        // the overlay setup on this path all run off the main thread.
        mHandler = new Handler(mHandlerThread.getLooper());

        // 初始化监听对象
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler);

        // 注册监听
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver);
        // With notifyForDescendants set to false, callbacks come only for changes reported on
        // these collection URIs or their ancestors, not for changes reported on individual image
        // URIs.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mExternalObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound, so any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消监听
        getContentResolver().unregisterContentObserver(mInternalObserver);
        getContentResolver().unregisterContentObserver(mExternalObserver);
        // The observers are unregistered before the looper quits, so no further change callbacks
        // are delivered to the stopped thread.
        mHandlerThread.quit();
    }

    /**
     * 媒体库监听接口 *
     */
    private class MediaContentObserver extends ContentObserver {

        private Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            // Passing the handler to the superclass makes onChange run on the HandlerThread.
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, mContentUri.toString());
            // Each observer passes its own URI, so the query reads the collection that reported
            // the change.
            handleMediaContentChange(mContentUri);
        }
    }

    /**
     * 处理媒体数据库的内容改变
     */
    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        // The sort string ends in "limit 1", so the query returns only the most recently added
        // image; its path and DATE_TAKEN are what the checks below use.
        try {
            // 数据改变时查询数据库中最后加入的一条数据
            cursor = getContentResolver().query(
                    contentUri,
                    MEDIA_PROJECTIONS,
                    null,
                    null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1"
            );

            // A null cursor or an empty collection means there is no row to check.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            // 获取各列的索引
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);

            // 获取行数据
            long dateTaken = cursor.getLong(dateTakenIndex);
            String data = cursor.getString(dataIndex);

            // The same newest row can be reported again, for example by both observers or by a
            // later update. The path saved under "imagePath" when an overlay was last shown makes
            // such a repeat return here.
            if(share.getString("imagePath","").equals(data)){
                return;
            }
            // After a share tap, no popup opens until the front screen's share popup is dismissed
            // and clears "isshow".
            if(share.getBoolean("isshow",false)){
                return;
            }
                // 处理获取到的第一行数据
                handleMediaRowData(data, dateTaken);

        } catch (Exception e) {
            // This catch handles failures from the query, from the checks, and from building or
            // adding the overlay.
            e.printStackTrace();
            // A popup that failed to show does not block the next one.
            isShowing = false;
        } finally {
            // Closing the cursor in finally also covers the early returns above.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 处理获取到的一行数据
     */
    private void handleMediaRowData(String data, long dateTaken) {
        if (checkScreenShot(data, dateTaken)) {
            Log.d(TAG, data + " " + dateTaken);
            // imageStr is assigned before the overlay is shown, so the preview and the button
            // handlers use this path.
            imageStr = data;
            showPopWindowMananger();
        } else {
            Log.d(TAG, "Not screenshot event");
        }
    }

    /**
     * 判断是否为截屏
     * <p>
     * 判断依据一：路径名中包含。
     * KEYWORDS 以中的关键字
     * <p>
     * 判断依据二：拍摄时间不早于开始监听的时间
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        // The path is lowercased so that a folder such as "Screenshots" matches the keyword
        // "screenshot".
        data = data.toLowerCase();
        // For example, if listening began at 1000000 ms and the image has a dateTaken of 999000
        // ms, the result is false whatever the path is.
        if (dateTaken < mStartListenTime) {
            return false;
        }

        // Each keyword is matched as a substring of the full path, so it can appear in a directory
        // name as well as in the file name.
        for (String keyWork : KEYWORDS) {
            if (data.contains(keyWork)) {
                return true;
            }
        }
        return false;
    }

    //弹窗显示
    public void showPopWindowMananger() {
        isRemove = false;
        // While an overlay is up, a new screenshot does not open a second one. handleMediaRowData
        // has already replaced imageStr by then.
        if (isShowing)
            return;
        isShowing = true;
        // The view is inflated from the application context with no parent. Its size and position
        // come from wmParams further down.
        popupwindowView = LayoutInflater.from(getApplication()).inflate(R.layout.showpopwindow, null);
        RelativeLayout relativeLayout = (RelativeLayout) popupwindowView.findViewById(R.id.question);
        //反馈按钮：关闭弹窗并跳转反馈页
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are updated before removeView, then the feedback page is routed to
                // with the image path appended as "ImageUrl" and started from currentActivity.
                isRemove = true;
                isShowing = false;
                wmManager.removeView(popupwindowView);
                String url = "livegz://feedBack";
                url = URLUtils.appendParam(url,"ImageUrl",imageStr);
                Router.startActivity(currentActivity, url);
            }
        });
        LinearLayout sharelayout = (LinearLayout) popupwindowView.findViewById(R.id.share_shoot_view);
        //分享按钮
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent first; the overlay is then removed only if no other path
                // has removed it already.
                shareBtnClick();
                if (!isRemove) {
                    isShowing = false;
                    wmManager.removeView(popupwindowView);
                    isRemove = true;
                }
            }
        });
        //添加弹窗图片显示
        ImageView ima = (ImageView) popupwindowView.findViewById(R.id.popImage);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The image is decoded at full size with default options. decodeFile returns null if the
        // file cannot be decoded, and the preview is then left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imageStr, options);

        // commit writes "imagePath" synchronously, so the very next change callback already sees
        // it in the duplicate check.
        SharedPreferences.Editor editor = share.edit();
        editor.putString("imagePath", imageStr);
        editor.commit();

        ima.setImageBitmap(bitmap);
        //定义设置弹窗的属性
        wmManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        //点击其他区域后消失
        RelativeLayout relative = (RelativeLayout) popupwindowView.findViewById(R.id.screenshoot);
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRemove) {
                    isShowing = false;
                    wmManager.removeView(popupwindowView);
                    isRemove = true;
                }
            }
        });
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wmParams.x = 0;
        wmParams.y = 0;
        // MATCH_PARENT in both directions lets the root layout cover the whole screen and catch
        // outside taps.
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmManager.addView(popupwindowView, wmParams);
        // This Handler uses the looper of the calling thread, which on the observer path is the
        // HandlerThread, so the delayed removal runs there.
        Handler handler = new Handler();
        // Only this popup is removed: once a later one has replaced it, that one's timer does it.
        final View shown = popupwindowView;
        //弹窗5秒后消失
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRemove && shown == popupwindowView) {
                    isShowing = false;
                    wmManager.removeView(popupwindowView);
                    isRemove = true;
                }
            }
        }, 5000);
    }

    /**
     * 点击分享按钮，发送分享广播
     */
    public void shareBtnClick() {
        // Sends the share broadcast, then sets "isshow", which suppresses later popups until the
        // share popup of BaseActivity is dismissed.
        Intent intent = new Intent();
        // Receivers of the broadcast read the image path from the "imagePath" extra.
        intent.putExtra("imagePath", imageStr);
        intent.setAction(action);
        sendBroadcast(intent);
        share.edit().putBoolean("isshow",true).commit();
    }

}
