/*
 * Declares the app's server API for Retrofit. Each method is a POST to a relative path constant
 * from URL, resolved against the Retrofit instance's base URL, and returns a Call that the caller
 * executes or enqueues. @Query arguments go in the query string even on POST, @Field arguments
 * form a form-urlencoded body, and @Part arguments build a multipart body. Responses are parsed
 * into wrappers such as BaseObjectBean, BaseListBean and BasePageBean, or into a bare bean, by
 * whatever converter the Retrofit instance uses. Several endpoints are declared twice, differing
 * only in the response type.
 */
package com.pelnobex.hiker.base;

import com.pelnobex.hiker.bean.AboutBean;
import com.pelnobex.hiker.bean.BlackListBean;
import com.pelnobex.hiker.bean.ContentBean;
import com.pelnobex.hiker.bean.ContentFailBean;
import com.pelnobex.hiker.bean.LoginBean;
import com.pelnobex.hiker.bean.RecommendBannerBean;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.RichClassifyListBean;
import com.pelnobex.hiker.bean.RichEntityBean;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.bean.SystemMsgBean;
import com.pelnobex.hiker.bean.UserBean;
import com.pelnobex.hiker.bean.VideoCloudBean;
import com.pelnobex.hiker.bean.VideoCommentBean;
import com.pelnobex.hiker.bean.VideoPlayBean;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Service {
    //登录
    @FormUrlEncoded
    @POST(URL.login)
    Call<BaseObjectBean<LoginBean>> login(@Query("mobile") String mobile,
                                          @Field("pswd") String pswd);

    /**
     * Same request as login, but the data payload is typed as String instead of LoginBean. Which
     * declaration can parse a given response depends on the body's shape and on the Retrofit
     * converter.
     */
    @FormUrlEncoded
    @POST(URL.login)
    Call<BaseObjectBean<String>> login2(@Query("mobile") String mobile,
                                              @Field("pswd") String pswd);
    //注册
    @FormUrlEncoded
    @POST(URL.register)
    Call<BaseObjectBean<LoginBean>> register(@Query("mobile") String mobile,
                                             @Query("identifyingCode") String identifyingCode,
                                             @Field("pswd") String pswd,
                                             @Field("names") String username);

    /**
     * String-payload twin of register, as login2 is of login. The password and name go in the form
     * body, while mobile and code stay in the query string.
     */
    @FormUrlEncoded
    @POST(URL.register)
    Call<BaseObjectBean<String>> register2(@Query("mobile") String mobile,
                                                 @Query("identifyingCode") String identifyingCode,
                                                 @Field("pswd") String pswd,
                                                 @Field("names") String username);

    //获取验证码
    @POST(URL.getIdentifyingCode)
    Call<SuccessBean> getIdentifyingCode(@Query("mobile") String mobile,
                                         @Query("type") String type);

    //手机号登录
    @POST(URL.loginMobile)
    Call<BaseObjectBean<LoginBean>> loginMobile(@Query("mobile") String mobile,
                                                @Query("identifyingCode") String identifyingCode);

    /**
     * String-payload twin of loginMobile, with the same query-only arguments.
     */
    @POST(URL.loginMobile)
    Call<BaseObjectBean<String>> loginMobile2(@Query("mobile") String mobile,
                                                    @Query("identifyingCode") String identifyingCode);
    //重置用户名
    @FormUrlEncoded
    @POST(URL.resetNames)
    Call<SuccessBean> resetNames(@Query("userIds") String userIds,
                                 @Query("mobile") String mobile,
                                 @Field("names") String username);
    //重置性别
    @POST(URL.resetGender)
    Call<SuccessBean> resetGender(@Query("userIds") String userIds,
                                  @Query("mobile") String mobile,
                                  @Query("gender") int gender);
    //重置生日
    @POST(URL.resetBirthday)
    Call<SuccessBean> resetBirthday(@Query("userIds") String userIds,
                                    @Query("mobile") String mobile,
                                    @Query("birthday") String birthday);
    //重置密码
    @FormUrlEncoded
    @POST(URL.resetPwd)
    Call<SuccessBean> resetPwd(@Query("mobile") String mobile,
                               @Query("identifyingCode") String identifyingCode,
                               @Field("pswd") String pswd);
    //check手机号
    @POST(URL.verifyPhone)
    Call<SuccessBean> verifyPhone(@Query("mobile") String mobile,
                                  @Query("identifyingCode") String identifyingCode);
    //通过 ID 查询用户详情
    @POST(URL.getUserByIds)
    Call<BaseObjectBean<UserBean>> getUserByIds(@Query("userIds") String userIds);
    //关于
    @POST(URL.about)
    Call<BaseObjectBean<AboutBean>> about(@Query("terminal") String terminal,
                                          @Query("type") String type);

    /*********************************推荐*******************************/
    //获取推荐列表
    @POST(URL.RECOMMEND_LIST)
    Call<BaseListBean<RecommendBean>> getRecommendList();

    //获取推荐列表
    @FormUrlEncoded
    @POST(URL.getEntityList)
    Call<BaseObjectBean<BasePageBean<RecommendBean>>> getEntityList(
            @Query("pageNumber") int pageNumber,
            @Query("_query_parentClassifyIds") String _query_parentClassifyIds,
            @Query("_query_classifyIds") String _query_classifyIds,
            @Field("_query_keywords") String keywords,
            @Query("orderColunm") String orderColumn,
            @Query("orderMode") String orderMode);

    //获取推荐文章
    @POST(URL.getRichEntity)
    Call<ContentFailBean<RichEntityBean>> getRichEntity2(@Query("ids") String ids,
                                                     @Query("userIds") String userIds);

    //获取推荐文章
    @POST(URL.getRichEntity)
    Call<ContentBean<RichEntityBean>> getRichEntity(@Query("ids") String ids,
                                               @Query("userIds") String userIds);
    //获取轮播列表
    @POST(URL.RECOMMENDBANNER)
    Call<BaseListBean<RecommendBannerBean>> getBannerList(@Query("terminal") String terminal);

    /*********************************知识*******************************/

    //获取知识列表
    @POST(URL.KNOWLEDGE_VIDEO)
    Call<BaseListBean<VideoRvBean>> getVideoList();
    //获取相应的富文本列表
    @POST(URL.richClassifyList)
    Call<BaseListBean<RichClassifyListBean>> getRichClassifyList();

    //获取相应类型下的视频列表
    @POST(URL.GET_VIDEO_LIST)
    Call<BaseObjectBean<BasePageBean<VideoTabRvBean>>> getVideoListByIds(
            @Query("pageNumber") int pageNumber, @Query("_query_classifyIds")String classifyIds,
            @Query("orderColunm")String orderColumn, @Query("orderMode")String orderMode);

    /**
     * Returns a VideoCommentBean directly rather than inside BaseObjectBean. pageNumber selects
     * which page of comments to fetch for the entity ids.
     */
    @POST(URL.GET_VIDEO_COMMENT)
    Call<VideoCommentBean> getVideoComment(@Query("ids") String ids,
                                      @Query("pageNumber") int pageNumber);
    /**
     * Looks up playback data by videoId and parses it into VideoPlayBean.
     */
    @POST(URL.GET_VIDEO_URL)
    Call<VideoPlayBean> getVideoUrl(@Query("videoId") String videoId);

    /**
     * Adds a like for the entity on behalf of the user. unNiceVideo takes the same arguments to
     * remove it.
     */
    @POST(URL.NICE_VIDEO)
    Call<SuccessBean> niceVideo(@Query("entityIds") String entityIds, @Query("userIds") String userIds);
    /**
     * Pages through a user's collected entities using the same page wrapper as getEntityList.
     */
    @POST(URL.getEntityCollect)
    Call<BaseObjectBean<BasePageBean<RecommendBean>>> getEntityCollect(
            @Query("userIds") String userIds, @Query("pageNumber") int pageNumber);
    /**
     * Pages through a user's reading record with the same page wrapper.
     */
    @POST(URL.getEntityReadRecord)
    Call<BaseObjectBean<BasePageBean<RecommendBean>>> getEntityReadRecord(
            @Query("userIds") String userIds, @Query("pageNumber") int pageNumber);
    /**
     * Collects the entity for the user. unCollectVideo reverses this with identical arguments.
     */
    @POST(URL.COLLECT_VIDEO)
    Call<SuccessBean> collectVideo(@Query("entityIds") String entityIds,
                                   @Query("userIds") String userIds);
    @POST(URL.UNNICE_VIDEO)
    Call<SuccessBean> unNiceVideo(@Query("entityIds") String entityIds, @Query("userIds") String userIds);
    @POST(URL.UNCOLLECT_VIDEO)
    Call<SuccessBean> unCollectVideo(@Query("entityIds") String entityIds,
                                   @Query("userIds") String userIds);
    /**
     * Fetches an entity's video record by ids for the given user, wrapped in BaseObjectBean.
     */
    @POST(URL.GET_VIDEO_CLOUD_ID)
    Call<BaseObjectBean<VideoCloudBean>> getVideoCloudId(@Query("ids") String ids,
                                                         @Query("userIds") String userIds);
    /**
     * Comment text travels in the form body, so it is URL-encoded there instead of lengthening the
     * query string. Entity, user and type stay in the query.
     */
    @FormUrlEncoded
    @POST(URL.PUBLISH_VIDEO_COMMENT)
    Call<SuccessBean> publishComment(@Query("entityIds") String entityIds,
                                     @Field("content") String content,
                                     @Query("userIds") String userIds,
                                     @Query("type") String type);

    /**
     * Reports the comment identified by ids on behalf of userIds.
     */
    @POST(URL.report)
    Call<SuccessBean> report(@Query("ids") String ids, @Query("userIds") String userIds);

    @Multipart
    @POST(URL.resetHead)
    Call<SuccessBean> resetHead(@Part("userIds") RequestBody userIds, @Part MultipartBody.Part file);

    /**
     * The new mobile goes in the query string and the password in the form body.
     */
    @FormUrlEncoded
    @POST(URL.resetMobile)
    Call<SuccessBean> resetMobile(@Query("userIds") String userIds, @Query("mobile") String mobile,
                                  @Field("pswd") String pswd);

    /**
     * Both the old and new passwords go in the form body; user and mobile go in the query.
     */
    @FormUrlEncoded
    @POST(URL.changePwd)
    Call<SuccessBean> changePwd(@Query("userIds") String userIds,
                                @Query("mobile") String mobile,
                                @Field("oldpswd") String oldPswd,
                                @Field("pswd") String pswd);
    /**
     * Returns SystemMsgBean, whose DataBean.ListBean entries are the rows SystemMsgRvAdapter
     * draws. pageNumber selects the page.
     */
    @POST(URL.GET_SYSTEM_MSG)
    Call<SystemMsgBean> getSystemMsg(@Query("userIds") String userIds,
                                     @Query("pageNumber") int pageNumber);
    /**
     * The Java parameter is named userIds, but the server receives it under the key "fromUserIds".
     */
    @POST(URL.getBlackList)
    Call<BaseListBean<BlackListBean>> getBlackList(@Query("fromUserIds") String userIds);

    /**
     * A multipart request that still puts userIds in the query string. content is a named text
     * part, and file is a self-named file part.
     */
    @Multipart
    @POST(URL.feedback)
    Call<SuccessBean> feedback(@Query("userIds") String userIds, @Part("content") RequestBody content,
                               @Part MultipartBody.Part file);
}
