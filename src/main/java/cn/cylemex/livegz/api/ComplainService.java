/*
 * Declares Retrofit calls, as RxJava Observables, for the complaint feature: a hotline category
 * list; submitting, searching and reading suggestions; following and unfollowing them; and listing
 * the user's own and followed posts. Every path is built on the complain/ prefix, and each call
 * returns its data inside ResultResponse. The searches return Page wrappers.
 */
package cn.cylemex.livegz.api;

import cn.cylemex.livegz.model.ComplaintHotLineCategory;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.model.SuggestionDetail;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.ResultResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 品质广建投诉相关接口
 */
public interface ComplainService {

     /**
      * Relative prefix that Retrofit resolves against the configured base URL, so changing it
      * moves all nine endpoints in this interface.
      */
     String COMPLAIN_URL ="complain/";
     /**
      * 投诉热线类目
      */
     String GET_COMPLAINT_HOT_LINE = COMPLAIN_URL + "complaintHotLine/list/";

     @GET(GET_COMPLAINT_HOT_LINE)
     Observable<ResultResponse<List<ComplaintHotLineCategory>>> getHotLineList();


     /**
      * 添加投诉建议
      */
     String SUGGESTION_SUBMIT = COMPLAIN_URL + "suggestion/post/";

     @POST(SUGGESTION_SUBMIT)
     Observable<ResultResponse<Object>> submitSuggestion(@Body RequestBody requestBody);

     /**
      * 搜索
      */
     String GET_SUGGESTION_LIST = COMPLAIN_URL + "suggestion/search/";

     @POST(GET_SUGGESTION_LIST)
     Observable<ResultResponse<Page<Suggestion>>> getSuggestionList(@Body RequestBody requestBody);


     /**
      * 获取投诉详情
      */
     String GET_SUGGESTION_DETAIL = COMPLAIN_URL + "suggestion/detail/";

     /**
      * The detail lookup takes its identifying fields in the POST body, not in the path as
      * getIsFollow does.
      */
     @POST(GET_SUGGESTION_DETAIL)
     Observable<ResultResponse<SuggestionDetail>> getSuggestionDetail(@Body RequestBody requestBody);

     /**
      * 添加关注
      */
     String SUGGESTION_FOLLOW = COMPLAIN_URL + "suggestion/follow/";

     @POST(SUGGESTION_FOLLOW)
     Observable<ResultResponse<Object>> follow(@Body RequestBody requestBody);

     /**
      * 取消关注
      */
     String SUGGESTION_UN_FOLLOW = COMPLAIN_URL + "suggestion/unFollow/";

     /**
      * Counterpart of follow; both return an untyped Object payload, so the result data is not
      * typed for callers.
      */
     @POST(SUGGESTION_UN_FOLLOW)
     Observable<ResultResponse<Object>> unFollow(@Body RequestBody requestBody);


     /**
      * 是否关注
      */
     String IS_FOLLOW = COMPLAIN_URL + "suggestion/isFollow/{suggestionId}";

     /**
      * Retrofit substitutes the URL-encoded argument for {suggestionId}; for example,
      * getIsFollow("42") requests complain/suggestion/isFollow/42.
      */
     @GET(IS_FOLLOW)
     Observable<ResultResponse<Boolean>> getIsFollow(@Path("suggestionId") String suggestionId);

     /**
      * 我的关注列表
      */
     String GET_MY_FOLLOW_SUGGESTION_LIST = COMPLAIN_URL + "suggestion/searchFollows/";

     @POST(GET_MY_FOLLOW_SUGGESTION_LIST)
     Observable<ResultResponse<Page<Suggestion>>> getMyFollowSuggestionList(@Body RequestBody requestBody);

     /**
      * 我的投诉列表
      */
     String GET_MY_SUGGESTION_LIST = COMPLAIN_URL + "suggestion/searchMyPosts/";

     @POST(GET_MY_SUGGESTION_LIST)
     Observable<ResultResponse<Page<Suggestion>>> getMySuggestionList(@Body RequestBody requestBody);

}
