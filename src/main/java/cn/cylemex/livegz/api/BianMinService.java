/*
 * Declares Retrofit calls, returned as RxJava Observables, for endpoints under the bianmin/
 * prefix: three GETs without parameters and one POST whose body the caller builds. Every result
 * arrives wrapped in ResultResponse. Each path is a constant joined at compile time, because
 * annotation values must be constants.
 */
package cn.cylemex.livegz.api;

import cn.cylemex.livegz.model.BianMinModel;
import cn.cylemex.livegz.model.PayBannerAd;
import cn.cylemex.livegz.model.PaymentCategory;
import cn.cylemex.livegz.model.Suggestion;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.ResultResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface BianMinService {

    String BIAN_MIN_URL = "bianmin/";
    /**
     * Absolute address that no annotation in this interface uses, so no base URL is ever applied
     * to it here.
     */
    String SHOP_URL = "http://app.example/bianmin/shop/index";

    /**
     * 付款类别列表
     */
    String GET_PAY_MENT_DATA = BIAN_MIN_URL + "payCategory/list/";

    @GET(GET_PAY_MENT_DATA)
    Observable<ResultResponse<List<PaymentCategory>>> getPayItemsList();

    /**
     * 首页数据
     */
    String GET_BIAN_MIN_DATA = BIAN_MIN_URL + "home/";

    @GET(GET_BIAN_MIN_DATA)
    Observable<ResultResponse<BianMinModel>> getBianMinData();

    /**
     * 付款类别广告
     */
    String GET_PAY_BANNER_AD_DATA = BIAN_MIN_URL + "payCategory/adList/";

    @GET(GET_PAY_BANNER_AD_DATA)
    Observable<ResultResponse<List<PayBannerAd>>> getPayBannerAdList();


    /**
     * 点建议列表
     */
    String GET_SUGGESTION_LIST = BIAN_MIN_URL + "suggestion/search/";

    /**
     * Its path tail matches the one in ComplainService, but the prefix makes it resolve to
     * bianmin/suggestion/search/ rather than complain/suggestion/search/.
     */
    @POST(GET_SUGGESTION_LIST)
    Observable<ResultResponse<Page<Suggestion>>> getSuggestionList(@Body RequestBody requestBody);

}
