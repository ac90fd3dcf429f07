/*
 * Holds the server addresses: host bases that a JVM system property can override, and relative
 * endpoint paths used in Service's @POST annotations. The endpoint paths are plain string literals
 * because annotation values must be compile-time constants. The hosts come from System.getProperty
 * at class initialization, so they cannot appear in annotations; they are joined to paths in code
 * instead, as the adapters do with BASE_URL.
 */
package com.pelnobex.hiker.base;

public class URL {
    /**
     * Read once when the class initializes, so changing the property afterward has no effect. The
     * trailing slash matters because callers concatenate relative paths directly, as in BASE_URL +
     * "img/a.jpg".
     */
    public static final String BASE_URL = System.getProperty("hiker.baseUrl", "https://server.trailhub.example/");
    //hosts that file paths are joined to
    public static final String TRAILGUIDE_URL = System.getProperty("hiker.trailguideUrl", "http://app.trailguide.example/");
    public static final String IMAGES_URL = System.getProperty("hiker.imagesUrl", "http://images.example/");
    public static final String TRAILHUB_URL = System.getProperty("hiker.trailhubUrl", "http://app.trailhub.example/");
    public static final String TRAILHOST_URL = System.getProperty("hiker.trailhostUrl", "http://images.trailhost.example/");
    public static final String MEDIA_URL = System.getProperty("hiker.mediaUrl", "http://media.example/");
    public static final String FILES_URL = System.getProperty("hiker.filesUrl", "http://files.example/");
    //login & register
    public static final String login = "api/user/login";
    public static final String register = "api/user/register";
    /**
     * These two SMS-code endpoints sit under "sys/" rather than "api/". verifyPhone checks a code,
     * and getIdentifyingCode requests one.
     */
    public static final String verifyPhone = "sys/smsLog/verifyPhone";
    public static final String getIdentifyingCode = "sys/smsLog/getIdentifyingCode";
    public static final String loginMobile = "api/user/loginMobile";
    public static final String resetNames = "api/user/resetNames";
    public static final String resetGender = "api/user/resetGender";
    public static final String resetBirthday = "api/user/resetBirthday";
    public static final String resetPwd = "api/user/resetPwd";
    public static final String getUserByIds = "api/user/getUserByIds";
    public static final String about = "api/sys/about";

    //recommend
    public static final String RECOMMENDBANNER = "api/sys/banner";
    public static final String RECOMMEND_LIST = "api/entity/getHomeNewEntityList";
    public static final String getEntityCollect = "api/entity/getEntityCollect";
    public static final String getEntityList = "api/entity/getEntityList";
    public static final String getEntityReadRecord = "api/entity/getEntityReadRecord";
    public static final String richClassifyList = "api/entity/classify/getRichClassifyList";
    public static final String getRichEntity = "api/entity/getRichEntity";


    //video
    public static final String KNOWLEDGE_VIDEO = "api/entity/classify/getVideoClassifyList";
    public static final String GET_VIDEO_LIST = "api/entity/getVideoEntityList";
    public static final String GET_VIDEO_URL = "api/ali/requestPlayInfo";
    public static final String GET_VIDEO_COMMENT = "api/entity/comment";

    /**
     * Like and collect each come as an up/down pair, and Service calls both halves of a pair with
     * identical entityIds and userIds arguments.
     */
    public static final String NICE_VIDEO = "api/entity/upLikes";
    public static final String UNNICE_VIDEO = "api/entity/downLikes";
    public static final String COLLECT_VIDEO = "api/entity/upCollect";
    public static final String UNCOLLECT_VIDEO = "api/entity/downCollect";
    public static final String GET_VIDEO_CLOUD_ID = "api/entity/getVideoEntity";
    public static final String PUBLISH_VIDEO_COMMENT = "api/entity/comment/publish";
    public static final String report = "api/entity/comment/report";
    public static final String resetHead = "api/user/resetHead";
    public static final String resetMobile = "api/user/resetMobile";
    public static final String changePwd = "api/user/changePwd";
    public static final String GET_SYSTEM_MSG = "api/user/notice/getUserNotice";
    public static final String getBlackList = "api/user/blacklist/getBlackList";
    public static final String feedback = "api/sys/suggestion/publish";
}
