/*
 * Declares the Retrofit service contract for the app's backend. Each method maps one relative HTTP
 * path to an RxJava 1 Observable; when subscribed, it performs the request and emits either the
 * raw ResponseBody, left for the subscriber to parse, or a bean decoded by the converter
 * registered on the Retrofit instance. Callers build the header, form and query maps themselves.
 * Most maps are flagged encoded, so Retrofit passes their keys and values through without
 * percent-encoding them. The interface holds no state and enforces no call order.
 */
package com.lorlelin.publishing.http;

import com.lorlelin.publishing.bean.AppBean;
import com.lorlelin.publishing.bean.BankTypeBean;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.SelectLabelBean;
import com.lorlelin.publishing.bean.UrlBean;
import com.lorlelin.publishing.bean.UsetApproveBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit implements this interface through a dynamic proxy, so each method needs exactly one
 * HTTP-method annotation. Paths without a leading slash are resolved against the base URL's path.
 */
public interface RemoApi {

    //login

    @GET("login/wechat")
    Observable<ResponseBody> loginWechat(@QueryMap(encoded=true)Map<String,String> ma);

    /**
     * FormUrlEncoded makes the body application/x-www-form-urlencoded. The whole payload travels
     * as one field named data, which Retrofit percent-encodes itself because the Field is not
     * marked encoded.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<ResponseBody> pwdlogin(@Field("data") String pwdlogin);

    //    sys
    @FormUrlEncoded
    @PUT("user/info/me")
    Observable<ResponseBody> putInfo(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);

    //    获取验证码
    @FormUrlEncoded
    @POST("open/sms/passwords/send")
    Observable<ResponseBody> getPwdSmsCode(@Field("data") String data);

    //    登录
    @FormUrlEncoded
    @POST("login/mobilePhone/validate")
    Observable<ResponseBody> login(@Field("data") String data);

    //    注销用户
    @PUT("sys/user/logoff")
    Observable<ResponseBody> logoutUser(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    //    注销
    @GET("user/logout")
    Observable<ResponseBody> logOut(@HeaderMap Map<String, Object> headers);

    /**
     * There is no header map, so no per-call headers are sent. Query values must already be
     * URL-escaped because of encoded=true, and a null key or value in the map makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @GET("open/general/mobile/user")
    Observable<ResponseBody> mobileUser(@QueryMap(encoded = true) Map<String, String> map);

    //修改/注册密码
    @FormUrlEncoded
    @PUT("open/user/resetting/passwords")
    Observable<BaseBean> modificationPwd(@HeaderMap Map<String, Object> headers, @Field("data") String data);

    //    设置密码
    @FormUrlEncoded
    @PUT("sys/user/password")
    Observable<BaseBean> setPwd(@HeaderMap Map<String, Object> headers, @Field("data") String data);

    //意见反馈
    @FormUrlEncoded
    @POST("sys/sysfeedback/create")
    Observable<ResponseBody> getFeckbook(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    //    更换手机验证码
    @FormUrlEncoded
    @POST("open/sms/send")
    Observable<ResponseBody> getUpdataPhone(@FieldMap(encoded = true) Map<String, String> map);

    //上传新手机号
    @FormUrlEncoded
    @PUT("user/info/updateMobilePhone")
    Observable<ResponseBody> updataPhone(@HeaderMap Map<String, Object> headers, @Field("data") String data);

    //    获取用户信息
    @GET("user/info/me")
    Observable<ResponseBody> getUserInfor(@HeaderMap Map<String, Object> headers);

    //    发送短信
    @GET("open/sms/url")
    Observable<UrlBean> getSms();

    //    签契约
    @FormUrlEncoded
    @POST("contract/contract")
    Observable<ResponseBody> getUrl(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * Header values are typed Object and written with toString, so a number works as long as its
     * string form is the intended header value.
     */
    @GET("open/slide/slide")
    Observable<ResponseBody> getBannerType(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m);

    //获取oss
    @GET("ali/oss")
    Observable<ResponseBody> getOSS(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, String> m);

    /**
     * Sends headers only, with no parameters. The getOSS call above takes a query map that is not
     * marked encoded, so Retrofit escapes those values on its own.
     */
    @GET("ali/oss/sts")
    Observable<ResponseBody> getOssData(@HeaderMap Map<String, Object> headers);

    //获取系统定位
    @GET("open/sys/dict/chinaarea/getDictByLocation")
    Observable<ResponseBody> getCity(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    //获取我的地址
    @GET("address/address")
    Observable<ResponseBody> getAddressList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    //设置地址默认值
    @PUT("address/address/{id}/updateIsDefault")
    Observable<BaseBean> changeDefault(@HeaderMap Map<String, Object> headers, @Path("id") String id);

    //删除收货地址列表
    @DELETE("address/address/{id}")
    Observable<BaseBean> deleteAddress(@HeaderMap Map<String, Object> headers, @Path("id") String id);

    //    创建收货地址
    @FormUrlEncoded
    @POST("address/address")
    Observable<ResponseBody> addAddress(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    //    编辑收货地址
    @FormUrlEncoded
    @PUT("address/address/{id}")
    Observable<BaseBean> putAddress(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map, @Path("id") String id);

    //收藏
    @GET("common/favor/count/dataType")
    Observable<ResponseBody> getCollectNum(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * The id argument replaces the {id} placeholder and is percent-encoded, because the Path is
     * not marked encoded. The changed fields go in the form body.
     */
    @FormUrlEncoded
    @PUT("goods/cart/{id}")
    Observable<ResponseBody> changeShop(@HeaderMap Map<String, Object> headers, @Path("id") String id, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * This posts to the bare collection path, so unlike changeShop no id appears in the URL;
     * anything identifying the entry must be in the map.
     */
    @FormUrlEncoded
    @POST("goods/cart")
    Observable<ResponseBody> addShop(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * It takes no parameters, and the body comes back unparsed for the subscriber to decode.
     */
    @GET("goods/cart/me")
    Observable<ResponseBody> getshopList(@HeaderMap Map<String, Object> headers);

    @GET("goods/cart/count")
    Observable<ResponseBody> getCartNumber(@HeaderMap Map<String, Object> headers);

    @GET("open/goods/goods/rechargeGoods")
    Observable<ResponseBody> getShopMessage(@HeaderMap Map<String, Object> headers);

    @GET("open/coupon/coupon")
    Observable<ResponseBody> getCouponList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * The id sits in the path, and as a GET the request carries no body.
     */
    @GET("coupon/coupon/getcard/{id}")
    Observable<ResponseBody> getCoupon(@HeaderMap Map<String, Object> headers, @Path("id") String id);

    @GET("coupon/couponreceive")
    Observable<ResponseBody> getMyCoupon(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("order/orderinfo/status")
    Observable<ResponseBody> orderInquire(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * The field map holds Object values, each turned into a string with toString before form
     * encoding. With encoded=true, those strings must already be escaped; for example, a value
     * containing & would split into an extra field.
     */
    @FormUrlEncoded
    @POST("order/orderinfo/create")
    Observable<ResponseBody> getOrderMessage(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, Object> map);

    /**
     * A DELETE here has no body, so the batch to remove has to be expressed entirely in the query
     * map. Its Object values are stringified with toString.
     */
    @DELETE("goods/cart/batch")
    Observable<ResponseBody> deleteShop(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, Object> map);

    @GET("open/ebook/ebook")
    Observable<ResponseBody> getEbookList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    /**
     * Same path as getQuotesList further down, but it attaches no per-call headers.
     */
    @GET("open/ebook/mark")
    Observable<ResponseBody> getAllEssayist(@QueryMap(encoded = true) Map<String, String> m1);

    @FormUrlEncoded
    @POST("scan/record")
    Observable<ResponseBody> record(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> m1);

    @GET("ebook/chapter/progress/recently/me")
    Observable<ResponseBody> getLatelyRead(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    /**
     * This shares its path with offGiveLike, and only the HTTP method tells them apart. The POST
     * sends its data as a form body, and the result is decoded into BaseBean.
     */
    @FormUrlEncoded
    @POST("common/thumbs/updown")
    Observable<BaseBean> giveLike(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> m1);

    /**
     * The DELETE counterpart of giveLike sends the same kind of data in the query string instead
     * of a body.
     */
    @DELETE("common/thumbs/updown")
    Observable<BaseBean> offGiveLike(@HeaderMap Map<String, Object> headers, @QueryMap(encoded=true) Map<String, String> m1);

    @GET("open/ebook/mark/book")
    Observable<ResponseBody> getList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    /**
     * The header map is Map<String, String>. Because Java generics are invariant, a Map<String,
     * Object> used by most other calls cannot be passed here.
     */
    @FormUrlEncoded
    @POST("user/care/batch")
    Observable<BaseBean> setMaseterAttention(@HeaderMap Map<String, String> headers, @Field("data") String data);

    /**
     * Takes String-typed headers like setMaseterAttention, alongside an escaped query map.
     */
    @GET("open/great/user")
    Observable<ResponseBody> getMaseterList(@HeaderMap Map<String, String> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/book/resource")
    Observable<ResponseBody> getMaseterRead(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("user/care")
    Observable<ResponseBody> getMyAttention(@HeaderMap Map<String, String> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/ebook/mark/chapter")
    Observable<ResponseBody> getEbooksectionList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    /**
     * POST to user/care, the same path that getMyAttention reads with GET. The form fields are
     * sent unescaped by Retrofit.
     */
    @FormUrlEncoded
    @POST("user/care")
    Observable<ResponseBody> usetAttention(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * GET with headers and a pre-escaped query map; the body is returned raw.
     */
    @GET("open/ebook/chapter/progress")
    Observable<ResponseBody> getReadOver(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m);

    //    常规接口
    @GET("user/coinchangelog")
    Observable<ResponseBody> getBlanceList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    /**
     * Header-only GET; the subscriber parses the body.
     */
    @GET("user/coin/me")
    Observable<ResponseBody> getBlanceMessage(@HeaderMap Map<String, Object> headers);

    @GET("user/balance/log/me")
    Observable<ResponseBody> getBlanceVariation(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Query values are Object and stringified with toString, so numeric arguments need no manual
     * conversion.
     */
    @GET("open/share/signCert")
    Observable<ResponseBody> signCert(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, Object> m1);

    @GET("share/shareuser/me")
    Observable<ResponseBody> getShareUser(@HeaderMap Map<String, Object> headers);

    /**
     * Creates data under share/shareuser with a form body, while getShareUser reads
     * share/shareuser/me with headers alone.
     */
    @FormUrlEncoded
    @POST("share/shareuser")
    Observable<ResponseBody> shareuser(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    @GET("share/shareuser/getShareUserType")
    Observable<ResponseBody> getShareUserType(@HeaderMap Map<String, Object> headers);

    @GET("share/shareuseritem/typeCount")
    Observable<ResponseBody> shareCount(@HeaderMap Map<String, Object> headers);

    @GET("share/shareuseritem")
    Observable<ResponseBody> shareCountList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    /**
     * Like getOrderMessage, the form map takes Object values, which are converted with toString
     * and must already be escaped.
     */
    @FormUrlEncoded
    @POST("user/coin/task")
    Observable<ResponseBody> task(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, Object> m1);

    @GET("coupon/coupon//useCoupon")
    Observable<ResponseBody> goUseCoupon(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    @GET("book/groupapply/my/book")
    Observable<ResponseBody> groupapply(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m1);

    @GET("open/statistics/queryCount")
    Observable<ResponseBody> getSearchCount(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * The response is decoded into BankTypeBean rather than returned as raw bytes.
     */
    @GET("user/bank/card/type/")
    Observable<BankTypeBean> getBankType(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * POST with no parameters. Retrofit still sends an empty request body, because POST requires
     * one.
     */
    @POST("open/sms/identity/send")
    Observable<ResponseBody> getVerifyProvince(@HeaderMap Map<String, Object> headers);

    //    绑卡验证码
    @FormUrlEncoded
    @POST("open/sms/send")
    Observable<BaseBean> getBankCode(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    //    绑卡
    @FormUrlEncoded
    @POST("user/bank/card/")
    Observable<BaseBean> boundBankCard(@HeaderMap Map<String, Object> headers, @Field("data") String bank);

    //    解绑
    @DELETE("user/bank/card/{id}")
    Observable<ResponseBody> deleteBank(@HeaderMap Map<String, Object> headers, @Path("id") String id, @QueryMap(encoded = true) Map<String, String> map);

    //	安全激活状态
    @GET("user/bank/card/identity/status")
    Observable<UsetApproveBean> isUserApprove(@HeaderMap Map<String, Object> headers);

    /**
     * Reads the same path that boundBankCard posts to; only the HTTP method differs.
     */
    @GET("user/bank/card/")
    Observable<ResponseBody> getBankList(@HeaderMap Map<String, Object> headers);

    /**
     * Header-only GET; the raw body goes to the subscriber.
     */
    @GET("withdraw/withdraw/apply")
    Observable<ResponseBody> queryApply(@HeaderMap Map<String, Object> headers);

    @GET("user/useraliaccount/me")
    Observable<ResponseBody> aliacountMe(@HeaderMap Map<String, Object> headers);

    /**
     * Creates the account record from form fields; modifyAlia below changes it through the id in
     * its path.
     */
    @FormUrlEncoded
    @POST("user/useraliaccount")
    Observable<ResponseBody> addAlia(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * A PUT without FormUrlEncoded or a body parameter, so the map travels in the query string and
     * Retrofit sends an empty body. The path id selects the record.
     */
    @PUT("user/useraliaccount/{id}")
    Observable<ResponseBody> modifyAlia(@HeaderMap Map<String, Object> headers, @Path("id") String id, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * POST carrying only headers, so the request body is empty.
     */
    @POST("withdraw/withdraw")
    Observable<ResponseBody> withdraw(@HeaderMap Map<String, Object> headers);

    //    继续有礼
    @GET("activity/activityrecord/me")
    Observable<ResponseBody> getActivityNum(@HeaderMap Map<String, Object> headers);

    /**
     * Activity list, queried with a pre-escaped map.
     */
    @GET("open/activity/activity")
    Observable<ResponseBody> getActivityList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Same base path as getActivityList, with the extra recommend segment.
     */
    @GET("open/activity/activity/recommend")
    Observable<ResponseBody> getActivityRecommend(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Posts form fields to activity/activityrecord; getActivityNum reads the me sub-path.
     */
    @FormUrlEncoded
    @POST("activity/activityrecord")
    Observable<ResponseBody> activityRecord(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    @GET("open/activity/activityrecord")
    Observable<ResponseBody> getActivityelegant(@HeaderMap Map<String, Object> headers);

    //	课程
    @GET("open/course/course")
    Observable<ResponseBody> getCourseList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Both query parameters are primitive ints, so they are always present. For example, s=1 and
     * type=2 produce open/sys/appversion/list?system=1&updateType=2, and the result decodes into
     * AppBean. No headers are attached.
     */
    @GET("open/sys/appversion/list")
    Observable<AppBean> updataLoad(@Query("system") int s, //系统
                                   @Query("updateType") int type
    );

    /**
     * getBookList, getBookLists and getLikeBooks all issue GET open/book/book. They differ only in
     * whether the query map holds String or Object values.
     */
    @GET("open/book/book")
    Observable<ResponseBody> getBookList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/book/book")
    Observable<ResponseBody> getBookLists(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, Object> map);


    @GET("open/message/commoncomment/getMyComments")
    Observable<ResponseBody> getBookReview(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * This overload, which takes a map, queries open/brand/resource, while the header-only
     * overload below queries open/brand/brand. Java picks the overload by its arguments, so the
     * path changes with it.
     */
    @GET("open/brand/resource")
    Observable<ResponseBody> getBrankList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/brand/brand")
    Observable<ResponseBody> getBrankList(@HeaderMap Map<String, Object> headers);

    /**
     * Same path as the header-only getBrankList overload, but with query parameters added.
     */
    @GET("open/brand/brand")
    Observable<ResponseBody> getBrankLists(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * The resource id goes into the path and is percent-encoded by Retrofit.
     */
    @GET("open/book/resource/{id}")
    Observable<ResponseBody> getRecourse(@HeaderMap Map<String, Object> headers, @Path("id") String id);

    /**
     * The Object-valued query map is stringified with toString.
     */
    @GET("open/share/daySign")
    Observable<ResponseBody> daySign(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, Object> map);

    @GET("open/book/book")
    Observable<ResponseBody> getLikeBooks(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> m);

    @GET("open/goods/goods/queryRandom")
    Observable<ResponseBody> getRecommendGoods(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/share/inviteFriends")
    Observable<ResponseBody> getInviteImage(@HeaderMap Map<String, Object> headers);

    /**
     * Notice list with a pre-escaped query map.
     */
    @GET("notice")
    Observable<ResponseBody> getNoticeList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Checks notice/new with the same kind of query map as getNoticeList.
     */
    @GET("notice/new")
    Observable<ResponseBody> isNew(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * A PUT with only a path id, so Retrofit sends an empty body. The reply decodes into BaseBean.
     */
    @PUT("notice/{id}/read")
    Observable<BaseBean> messageRead(@HeaderMap Map<String, Object> headers, @Path("id") String id);

    /**
     * The DELETE puts all of its criteria in the query string.
     */
    @DELETE("user/care/type")
    Observable<ResponseBody> deleteUser(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * A PUT carrying a form body; the result decodes into BaseBean.
     */
    @FormUrlEncoded
    @PUT("message/commoncomment//deleteCommonComment")
    Observable<BaseBean> deleteComment(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * Combines a path id with a query map; both end up in the URL.
     */
    @GET("open/brand/brand/{id}")
    Observable<ResponseBody> getBrankmessage(@HeaderMap Map<String, Object> headers, @Path("id") String id, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * POST with form fields; deleteComment acts on the same commoncomment resource through PUT.
     */
    @FormUrlEncoded
    @POST("message/commoncomment")
    Observable<ResponseBody> messageCommon(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    @GET("open/ebook/mark")
    Observable<ResponseBody> getQuotesList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Header-only read of the bookshelf; getMyBookshelfs adds query parameters to the same path.
     */
    @GET("book/bookrack")
    Observable<ResponseBody> getMyBookshelf(@HeaderMap Map<String, Object> headers);

    @GET("book/bookrack")
    Observable<ResponseBody> getMyBookshelfs(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * This QueryMap is not marked encoded, so Retrofit escapes the keys and values itself.
     */
    @GET("open/share/daySentence")
    Observable<ResponseBody> getShaeEveryDay(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, String> map);

    @GET("open/book/class/level")
    @Headers("Content-Type:application/json;charset=UTF-8")
    Observable<SelectLabelBean> getSelectLabel(@HeaderMap Map<String, String> headers);

    /**
     * Annotation order does not matter; FormUrlEncoded after POST behaves the same as before it.
     */
    @POST("open/sms/login/send")
    @FormUrlEncoded
    Observable<ResponseBody> getSmsCode(@Field("data") String data);

    /**
     * A PUT with a form body and String-typed headers, decoded into BaseBean.
     */
    @FormUrlEncoded
    @PUT("user/joinclass/me")
    Observable<BaseBean> putSelectLavel(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> m);

    /**
     * getTopic, getTopicList and getTopicLists all issue GET open/topic/topic. The last one
     * accepts Object query values.
     */
    @GET("open/topic/topic")
    Observable<ResponseBody> getTopic(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/topic/topic")
    Observable<ResponseBody> getTopicList(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    @GET("open/topic/topic")
    Observable<ResponseBody> getTopicLists(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, Object> map);

    /**
     * Header-only GET; the raw body is returned.
     */
    @GET("open/day/sentence/today")
    Observable<ResponseBody> getTodayData(@HeaderMap Map<String, Object> headers);

    @GET("open/brand/resource/typeCount")
    Observable<ResponseBody> typeCount(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * There are no headers, only a pre-escaped query map.
     */
    @GET("open/sys/dict")
    Observable<ResponseBody> uniUapdata(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * GET with headers and a pre-escaped query map.
     */
    @GET("open/book/group")
    Observable<ResponseBody> bookGroup(@HeaderMap Map<String, Object> headers, @QueryMap(encoded = true) Map<String, String> map);


    /**
     * Posts form fields and decodes the reply into BaseBean.
     */
    @FormUrlEncoded
    @POST("jgpush/registration")
    Observable<BaseBean> registration(@HeaderMap Map<String, Object> headers, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * Starts a common/auth/realname exchange by posting form fields; the two GET calls below query
     * sub-paths of the same resource.
     */
    @POST("common/auth/realname")
    @FormUrlEncoded
    Observable<ResponseBody> initializeRealname(@HeaderMap Map<String,Object> headers,@FieldMap(encoded = true)Map<String, String> map);

    /**
     * GET with a pre-escaped query map; the raw body is left for the subscriber.
     */
    @GET("common/auth/realname/query")
    Observable<ResponseBody> queryRealname(@HeaderMap Map<String,Object> headers, @QueryMap(encoded=true) Map<String, String> map);

    /**
     * GET with headers and a pre-escaped query map under the certify sub-path.
     */
    @GET("common/auth/realname/certify")
    Observable<ResponseBody> realnameCertify(@HeaderMap Map<String,Object> headers, @QueryMap(encoded=true) Map<String, String> map);
}
