/*
 * Fills the form from the stored user, lets a picked image replace the avatar and sends the
 * nickname, with the optional avatar file, to ModifyUserPresenter. onActivityResult copies the
 * picked image into the cache directory, and that copy is the file that gets uploaded. The loading
 * dialog shown on submit is hidden in onCompleted, and onDataSuccess closes the screen.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.listener.EditTextEnableViewWatcher;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.presenter.ModifyUserPresenter;
import cn.cylemex.livegz.view.IModifyUserView;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.thejoyrun.router.RouterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * 个人设置: edits the nickname and the avatar, which the system's picker supplies. The saved user
 * comes back from the server and is stored, so the Me tab redraws itself.
 */
@RouterActivity("modifyUser")
public class ModifyUserActivity extends BaseMvpActivity<ModifyUserPresenter> implements IModifyUserView, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the avatar picker's result.
     */
    private static final int REQUEST_AVATAR = 1;

    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.ed_nick)
    EditText edNick;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * The picked picture, copied to the cache; null while none is picked.
     */
    private File avatarFile;

    @Override
    protected ModifyUserPresenter createPresenter() {
        return new ModifyUserPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_user);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // Requires a stored user, because getNick is called on it without a null check.
        User user = UserManager.getInstance().getUser();
        edNick.setText(user.getNick());
        PicassoLoader.displayImage(this, user.getHeaderImage(), imgAvatar);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // An empty nickname cannot be sent.
        edNick.addTextChangedListener(new EditTextEnableViewWatcher(btnSubmit));
    }

    @Override
    protected String gogTitle() {
        return "个人设置";
    }

    @OnClick({R.id.img_avatar, R.id.btn_submit})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_avatar) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR);
        } else {
            showLoadingDialog();
            // avatarFile is null unless a picture was picked and copied.
            mvpPresenter.modifyUser(edNick.getText().toString(), avatarFile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker's Uri is readable only for now, so the picture is copied to a file to upload.
        File file = new File(getCacheDir(), "avatar.png");
        try {
            // writeAll drains the picker's stream into the file, and close flushes the buffer
            // before the file is decoded below.
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(Okio.source(getContentResolver().openInputStream(data.getData())));
            sink.close();
            avatarFile = file;
            // Decodes the copy rather than the Uri, so the preview shows exactly the bytes that
            // will be uploaded.
            imgAvatar.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (IOException e) {
            // The avatar stays as it was.
            Log.e("ModifyUserActivity", "cannot read the picked picture", e);
        }
    }

    @Override
    public void onDataSuccess(User user) {
        ToastUtils.showShort("修改成功");
        finish();
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }
}
