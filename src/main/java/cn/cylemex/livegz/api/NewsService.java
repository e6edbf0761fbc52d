/*
 * Declares the news feature's Retrofit calls as RxJava Observables: paged lists of articles,
 * videos, images, audio and notices; category subscriptions; comments and replies; read and
 * favorite tracking; hot tags; topics; and audio columns. Most paths are relative constants under
 * news/ that are resolved against the base URL. Paged requests take a RequestBody that the caller
 * builds. All responses except getVideoHtml arrive inside ResultResponse. The two @Url methods
 * take a full address at call time, and several absolute-address constants here are not bound to
 * any method.
 */
package cn.cylemex.livegz.api;

import cn.cylemex.livegz.model.AudioColumn;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.model.CommentList;
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Reply;
import cn.cylemex.livegz.model.TopicInfo;
import cn.cylemex.livegz.model.VideoModel;
import cn.cylemex.livegz.model.VideoNews;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.ResultResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface NewsService {

    /**
     * Host and a format string with two %s placeholders that String.format must fill; no
     * annotation in this interface references either one.
     */
    String HOST_VIDEO = "http://i.snssdk.com";
    String URL_VIDEO = "/video/urls/v/1/toutiao/mp4/%s?r=%s";
    String NEWS_URL = "news/";
    String ARTICLE_LIST = NEWS_URL + "article/getList/";
    String FAVORITE_LIST = NEWS_URL + "statistics/favoriteList/";
    String READ_LIST = NEWS_URL + "statistics/readList/";
    String ARTICLE_DETIAL = NEWS_URL + "article/{id}";
    /**
     * Absolute address not bound to any method here; the same holds for NEWS_AUDIO_CHANEL_URL and
     * NEWS_SHARE_URL below.
     */
    String ARTICLE_LIST_PAGE = "http://app.example/news/article/page/";

    String NEWS_AUDIO_CHANEL_URL  ="http://app.example/news/audioMedia/column/getPage";
    String VIDEO_LIST = NEWS_URL + "videoMedia/getList/";
    String AUDIO_LIST = NEWS_URL + "audioMedia/getList/";
    String IMAGE_LIST = NEWS_URL + "photoMedia/getList/";
    String NOTICE_LIST = NEWS_URL + "article/notice/getList/";
    String SUBSCRIPT_CATE_LIST = NEWS_URL + "category/getSubscriptionCategories/";
    String UN_SUBSCRIPT_CATE_LIST = NEWS_URL + "category/getUnsubscriptionCategories/";

    String NEWS_SHARE_URL = "http://app.example/news/h5/page/";
    String URL_COMMENT_LIST = NEWS_URL + "comment/list/";
    String COMMENT_LIST = NEWS_URL + "comment/getList/";
    String USER_COMMENT_LIST = NEWS_URL + "comment/getListByUser";
    String COMMENT_REPLY_LIST = NEWS_URL + "comment/replyList";

    String COMMENT_SUBMIT = NEWS_URL + "comment/create/";
    String REPLY_COMMENT = NEWS_URL + "reply/create/";
    /**
     * 阅读记录
     */
    String READ_SUBMIT = NEWS_URL + "statistics/readNews/";
    String FAVORITE_SUBMIT = NEWS_URL + "statistics/favorite/";
    String UN_FAVORITE_SUBMIT = NEWS_URL + "statistics/unFavorite/";
    String IS_FAVORITE = NEWS_URL + "statistics/isFavorite/{newsType}/{newsId}";

    String TOPIC ="news/" +"/topic/{id}";
    String HOT_TAG_LIST = NEWS_URL + "article/hotTagList/";

    /**
     * 订阅的分类
     */
    String SUBSCRIPT_CATE = NEWS_URL + "category/subscriptionCategories/";
    /**
     * 最后一条通知
     */
    String LAST_NOTICE = NEWS_URL + "article/lastNotice";

    String LAST_AUDIO_LIST = NEWS_URL + "audioMedia/getLatest";
    /**
     * 咕播栏目详情
     */
    String AUDIO_COLUMN_DETIAL =NEWS_URL+"/audioMedia/column";


    /**
     * Paged article search: the filter and paging fields travel in the body the caller builds, and
     * the page comes back as Page<News>.
     */
    @POST(ARTICLE_LIST)
    Observable<ResultResponse<Page<News>>> getNews(@Body RequestBody requestBody);

    /**
     * Fills {id} with the URL-encoded id, so getNewsDetail("7") requests news/article/7.
     */
    @GET(ARTICLE_DETIAL)
    Observable<ResultResponse<News>> getNewsDetail(@Path("id") String id);

    /**
     * Page<Object> leaves the item type open, so callers receive items without a fixed model
     * class; getHistoryNewsList below does the same.
     */
    @POST(FAVORITE_LIST)
    Observable<ResultResponse<Page<Object>>> getFavoriteNewsList(@Body RequestBody requestBody);

    @POST(READ_LIST)
    Observable<ResultResponse<Page<Object>>> getHistoryNewsList(@Body RequestBody requestBody);


    @POST(VIDEO_LIST)
    Observable<ResultResponse<Page<VideoNews>>> getVideoNews(@Body RequestBody requestBody);


    @POST(IMAGE_LIST)
    Observable<ResultResponse<Page<ImageNews>>> getImageNews(@Body RequestBody requestBody);


    @POST(AUDIO_LIST)
    Observable<ResultResponse<Page<AudioNews>>> getAudioNews(@Body RequestBody requestBody);

    @POST(NOTICE_LIST)
    Observable<ResultResponse<Page<News>>> getNoticList(@Body RequestBody requestBody);

    /**
     * Sent as a POST with no body parameter; the same applies to getUnsubscriptionCategories.
     */
    @POST(SUBSCRIPT_CATE_LIST)
    Observable<ResultResponse<List<Category>>> getSubscriptionCategories();


    @POST(UN_SUBSCRIPT_CATE_LIST)
    Observable<ResultResponse<List<Category>>> getUnsubscriptionCategories();

    /**
     * Unlike the two list calls above, this one posts the caller's body and returns a category
     * list.
     */
    @POST(SUBSCRIPT_CATE)
    Observable<ResultResponse<List<Category>>> subscriptionCategories(@Body RequestBody requestBody);


    @POST(COMMENT_LIST)
    Observable<ResultResponse<Page<Comment>>> getCommentist(@Body RequestBody requestBody);

    @POST(USER_COMMENT_LIST)
    Observable<ResultResponse<Page<Comment>>> getUserCommentist(@Body RequestBody requestBody);

    /**
     * Replies come back as a plain List, not a Page, so this call has no paging wrapper.
     */
    @POST(COMMENT_REPLY_LIST)
    Observable<ResultResponse<List<Reply>>> getCommentReplyList(@Body RequestBody requestBody);


    @POST(COMMENT_SUBMIT)
    Observable<ResultResponse<Object>> comment(@Body RequestBody requestBody);

    @POST(REPLY_COMMENT)
    Observable<ResultResponse<Object>> replyComment(@Body RequestBody requestBody);

    @POST(READ_SUBMIT)
    Observable<ResultResponse<Object>> read(@Body RequestBody requestBody);

    @POST(FAVORITE_SUBMIT)
    Observable<ResultResponse<Object>> favorite(@Body RequestBody requestBody);

    @POST(UN_FAVORITE_SUBMIT)
    Observable<ResultResponse<Object>> unFavorite(@Body RequestBody requestBody);


    /**
     * Both path parts are filled from their arguments; getIsFavorite(2, "abc") requests
     * news/statistics/isFavorite/2/abc, with the int turned into its decimal text.
     */
    @GET(IS_FAVORITE)
    Observable<ResultResponse<Boolean>> getIsFavorite(@Path("newsType") int newsType, @Path("newsId") String newsId);

    @GET(HOT_TAG_LIST)
    Observable<ResultResponse<List<String>>> getHotTagList();

    @GET(LAST_NOTICE)
    Observable<ResultResponse<News>> getLastNotice();

    @GET
    Observable<String> getVideoHtml(@Url String url);

    @GET
    Observable<ResultResponse<VideoModel>> getVideoData(@Url String url);

    @GET(TOPIC)
    Observable<ResultResponse<TopicInfo>> getTopic(@Path("id")String id);

    @GET(LAST_AUDIO_LIST)
    Observable<ResultResponse<List<AudioNews>>> getLastAudioNewsList();

    /**
     * Each argument becomes a query parameter; getComment("1", "2", "0", "20") requests
     * news/comment/list/?group_id=1&item_id=2&offset=0&count=20.
     */
    @GET(URL_COMMENT_LIST)
    Observable<ResultResponse<CommentList>> getComment(@Query("group_id") String groupId,
                                            @Query("item_id") String itmeId,
                                            @Query("offset") String offset,
                                            @Query("count") String count);

    /**
     * Takes no argument, so the request names no particular column.
     */
    @GET(AUDIO_COLUMN_DETIAL)
    Observable<ResultResponse<AudioColumn>> getAudioColumn();
}
