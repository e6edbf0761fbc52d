package cn.cylemex.livegz.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.cylemex.livegz.BuildConfig;
import cn.cylemex.livegz.R;
import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.model.AppVersion;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.ResultResponse;

/**
 * Asks the server for the latest version and compares its versionCode with this build's. A newer
 * version is offered in a dialog (type 1) or a toast (type 2); its download URL opens in the
 * browser. No APK is downloaded here.
 */
class CheckUpdateTask extends AsyncTask<Void, Void, AppVersion> {

    private static final String TAG = "CheckUpdateTask";
    private static final int TYPE_DIALOG = 1;

    private final Context context;
    private final int type;
    private final boolean showProgress;
    private final boolean tipWhenLatest;
    private ProgressDialog progressDialog;

    /**
     * @param type          1 offers a new version in a dialog, 2 in a toast
     * @param showProgress  shows a progress dialog while checking
     * @param tipWhenLatest tells the user when the app is up to date or the check failed (the
     *                      user-started check passes true)
     */
    CheckUpdateTask(Context context, int type, boolean showProgress, boolean tipWhenLatest) {
        this.context = context;
        this.type = type;
        this.showProgress = showProgress;
        this.tipWhenLatest = tipWhenLatest;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.update_dialog_checking));
            progressDialog.show();
        }
    }

    /**
     * The server's latest version, or null when the request or the server failed.
     */
    @Override
    protected AppVersion doInBackground(Void... params) {
        try {
            ResultResponse<AppVersion> response = ClientFactory.getUserService().getLastVersion()
                    .toBlocking().first();
            return response.getCode() == 0 ? response.getData() : null;
        } catch (Exception e) {
            Log.e(TAG, "version check failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AppVersion version) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (version == null) {
            if (tipWhenLatest) {
                ToastUtils.showShort(context, "检查更新失败");
            }
        } else if (version.getVersionCode() <= BuildConfig.VERSION_CODE) {
            if (tipWhenLatest) {
                ToastUtils.showShort(context, "已是最新版本");
            }
        } else if (type == TYPE_DIALOG) {
            showUpdateDialog(version);
        } else {
            ToastUtils.showShort(context, "发现新版本 " + version.getVersionName());
        }
    }

    private void showUpdateDialog(final AppVersion version) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getVersionName())
                .setMessage(version.getDescription())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
