// Stand-in for the Weibo SDK's share handler: records messages instead of opening the Weibo app.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares to Weibo on behalf of an activity. {@link #shareMessage} appends the message to
 * {@link #getSharedMessages()} and answers like the Weibo app returning: it posts to the main
 * looper a result intent (extra {@link #EXTRA_RESULT}, {@link #RESULT_SUCCESS} by default) handed to the
 * activity's {@code onNewIntent}, called by reflection on the same instance (the activities are not
 * singleTop, so starting them again would make a new one). The activity then passes it to
 * {@link #doResultIntent}. {@link #answerNext(int)} makes the next result a cancel or a failure.
 */
public class WbShareHandler {

    /** Int extra of a result intent: one of the RESULT_ codes. */
    public static final String EXTRA_RESULT = "wb_share_result";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private static final List<WeiboMultiMessage> SHARED = new ArrayList<>();
    private static int answer = RESULT_SUCCESS;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** The messages shared so far, oldest first. The list is live: tests may clear it. */
    public static List<WeiboMultiMessage> getSharedMessages() {
        return SHARED;
    }

    /** The next share returns result (one of the RESULT_ codes); later ones RESULT_SUCCESS. */
    public static void answerNext(int result) {
        answer = result;
    }

    /** No app key to register in the stand-in; nothing to do. */
    public void registerApp() {
    }

    /** Records the message, then delivers the pending result to the activity's onNewIntent. */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        SHARED.add(message);
        final Intent result = new Intent(activity, activity.getClass()).putExtra(EXTRA_RESULT, answer);
        answer = RESULT_SUCCESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
                    onNewIntent.setAccessible(true);
                    onNewIntent.invoke(activity, result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Calls exactly one callback method for an intent carrying {@link #EXTRA_RESULT}; does nothing
     * for other intents.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL);
        if (code == RESULT_SUCCESS) {
            callback.onWbShareSuccess();
        } else if (code == RESULT_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
