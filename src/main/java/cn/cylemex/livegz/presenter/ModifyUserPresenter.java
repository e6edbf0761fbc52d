/*
 * Sends a profile change as a multipart form and, on success, saves the returned user locally
 * before handing it to the view. modifyUser adds only the fields it was given and posts the form
 * through the user service. addSubscription from the base presenter takes the request and the
 * callback. The callback writes any returned user to UserManager and then tells the view.
 * Completion reaches the view after the base onCompleted has run.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.view.IModifyUserView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifyUserPresenter extends BasePresenter<IModifyUserView> {
    /**
     * Content type declared on every avatar part; neither the file's name nor its contents decide
     * it.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public ModifyUserPresenter(IModifyUserView mvpView) {
        super(mvpView);
    }

    public void modifyUser(String nickName, File avatar){
        UserService apiService = ClientFactory.getUserService();
        RequestBody requestBody;
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // Each part is optional. An empty nickname is left out, so a call with only an avatar
        // sends just the "file" part. If neither part is added, OkHttp's
        // MultipartBody.Builder.build() throws, because a multipart body needs at least one part.
        if (!StringUtils.isEmpty(nickName)) {
            multipartBodyBuilder.addFormDataPart("nickName", nickName);
        }
        if (avatar != null) {
            multipartBodyBuilder.addFormDataPart("file", avatar.getName(), RequestBody.create(MEDIA_TYPE_PNG, avatar));
        }
        requestBody = multipartBodyBuilder.build();

        addSubscription(apiService.modifyUser(requestBody), new SubscriberCallBack<User>() {
            @Override
            protected void onSuccess(User data) {
                // Only a non-null user is stored, but the view is told in every case, possibly
                // with null.
                if (data != null)
                    UserManager.getInstance().saveOrUpdate(data);
                mvpView.onDataSuccess(data);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
            }
        });
    }


}
