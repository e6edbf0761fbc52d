/*
 * Declares the user-center Retrofit calls as RxJava Observables: version check, device
 * registration, verification codes and code login, profile read and update, feedback, invite
 * statistics, city and region lookup, and the latest ad. Paths are relative constants under user/,
 * and every response is wrapped in ResultResponse. The POST calls send a body that the caller
 * builds.
 */
package cn.cylemex.livegz.api;

import cn.cylemex.livegz.model.AdInfo;
import cn.cylemex.livegz.model.AppVersion;
import cn.cylemex.livegz.model.Region;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.model.UserData;
import cn.fenrator.dcb.common.vo.ResultResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    String USER_CENTER_URL = "user/";

    /**
     * 获取最新版本
     */
    String LAST_VERSION = USER_CENTER_URL + "app/getLastVersion";
    @GET(LAST_VERSION)
    Observable<ResultResponse<AppVersion>> getLastVersion();
    /**
     * 上报设备
     */
    String REGIST_DEVICE = USER_CENTER_URL + "device/regist";

    /**
     * Posts the device body the caller builds; the Object payload carries no typed result.
     */
    @POST(REGIST_DEVICE)
    Observable<ResultResponse<Object>> registDevice(@Body RequestBody requestBody);


    /**
     * 验证码
     */
    String GET_VERFICATION = USER_CENTER_URL + "getVerificationCode/";
    @POST(GET_VERFICATION)
    Observable<ResultResponse<Object>> getVerificationCode(@Body RequestBody requestBody);


    /**
     * 意见反馈
     */
    String USER_FEED = USER_CENTER_URL + "feedback/feed/";
    @POST(USER_FEED)
    Observable<ResultResponse<Object>> feedBack(@Body RequestBody requestBody);

    /**
     * 验证码登陆
     */
    String MSG_LOGIN = USER_CENTER_URL + "msgCodeLogin/";
    /**
     * Unlike getVerificationCode, this POST returns a typed User inside the response.
     */
    @POST(MSG_LOGIN)
    Observable<ResultResponse<User>> msgLogin(@Body RequestBody requestBody);

    /**
     * 用户信息
     */
    String USER_DATA = USER_CENTER_URL + "userData/";
    @GET(USER_DATA)
    Observable<ResultResponse<UserData>> getUserData();


    /**
     * 修改用户信息
     */
    String USER_MODIFY = USER_CENTER_URL + "update/";

    /**
     * Also returns a User, so the caller receives the user record from the update response.
     */
    @POST(USER_MODIFY)
    Observable<ResultResponse<User>> modifyUser(@Body RequestBody requestBody);

    /**
     * 推荐用户信息
     */
    String USER_INVITE = USER_CENTER_URL + "getSpreadStatics/";

    /**
     * Returns a List of User rather than a Page, so the result has no paging wrapper.
     */
    @GET(USER_INVITE)
    Observable<ResultResponse<List<User>>> getUserInviteList();


    /**
     * 城市列表
     */
    String CITY_LIST = USER_CENTER_URL + "region/cityList";

    @GET(CITY_LIST)
    Observable<ResultResponse<List<Region>>> getCityList();


    /**
     * 根据名称获取地区
     */
    String REGION_BY_NAME = USER_CENTER_URL + "region/getByName";
    /**
     * Adds regionName as an encoded query parameter; getRegionByName("Foo") requests
     * user/region/getByName?regionName=Foo.
     */
    @GET(REGION_BY_NAME)
    Observable<ResultResponse<Region>> getRegionByName(@Query("regionName")String regionName);


    /**
     * 广告
     */
    String GET_AD = USER_CENTER_URL + "adInfo/getLastInfo/";

    /**
     * GET without parameters whose single AdInfo payload comes back in ResultResponse.
     */
    @GET(GET_AD)
    Observable<ResultResponse<AdInfo>> getAdInfo();


}
