/*
 * Holds, as String constants, the path of every server method the app calls, plus three int codes
 * that are sent with a request as data rather than called. Every field is static final and set
 * from a literal, so each is a compile-time constant that Java copies into the classes that use
 * it; after a value is changed, those classes must be rebuilt too. Only the value reaches the
 * server, and the constant's name is for Java alone.
 */
package com.lorlelin.jihuibao.models.common;

/**
 * Names of the server methods. A request goes to Constants.SERVER_URL + "/" + the value, and each
 * value is the method's path: the constant Xxx_Yyy is served at "Xxx/Yyy".
 * <p>
 * The three Captcha_Type_* values are not methods: they are the "Action" codes sent with
 * Sms_CheckCode2SendCaptcha / Sms_SendCaptcha to say what the SMS code is for (the literal 4 used
 * by the screens is the SMS login).
 */
public class MethodName {

    /** SMS code for registering an account. */
    public static final int Captcha_Type_REGISTER = 1;
    /** SMS code for resetting a forgotten password. */
    public static final int Captcha_Type_FORGET_PASSWORD = 2;
    /** SMS code for binding / changing the mobile number. */
    public static final int Captcha_Type_UPDATE_MOBILE = 3;

    /**
     * The constants are ordered by name in plain character order, so a new one goes where its name
     * sorts. A value must match the server's path character for character, because it is appended
     * unchanged.
     */
    public static final String Activity_GetActivityList = "Activity/GetActivityList";
    public static final String Article_GetArticle = "Article/GetArticle";
    public static final String Article_GetArticleFlashByDate = "Article/GetArticleFlashByDate";
    public static final String Article_GetArticles = "Article/GetArticles";
    public static final String Article_GetArticlesByDate = "Article/GetArticlesByDate";
    /**
     * This is the only path under Comment; the paths that add and list comments sit in the
     * RoadShow and Survey groups below.
     */
    public static final String Comment_HasNewComment = "Comment/HasNewComment";
    /**
     * Searching essences uses its own path, Search_SearchEssences, further down.
     */
    public static final String Essence_GetEssenceDetail = "Essence/GetEssenceDetail";
    public static final String Essence_GetEssences = "Essence/GetEssences";
    /**
     * Index_GetSlides and Jhb_GetSlides are two distinct paths, so the constant picked decides
     * which server method answers.
     */
    public static final String Index_GetIndexActivitys = "Index/GetIndexActivitys";
    public static final String Index_GetIndexHistoryActivitys = "Index/GetIndexHistoryActivitys";
    public static final String Index_GetIndexTelMeetingList = "Index/GetIndexTelMeetingList";
    public static final String Index_GetSlides = "Index/GetSlides";
    /**
     * Renaming one of these constants changes nothing on the wire; only editing its value changes
     * the path that is requested.
     */
    public static final String Ipr_GetIprs = "Ipr/GetIprs";
    public static final String Ipr_GetUserIprs = "Ipr/GetUserIprs";
    public static final String Ipr_SetIpr = "Ipr/SetIpr";
    /**
     * Jhb_GetAndroidVersion and Jhb_GetIfNeedForceUpdate are two separate paths, so the two checks
     * take two requests.
     */
    public static final String Jhb_GetAndroidVersion = "Jhb/GetAndroidVersion";
    public static final String Jhb_GetIfNeedForceUpdate = "Jhb/GetIfNeedForceUpdate";
    /**
     * Its data is read into InviteRegisterWeChatShareModelBean, with the keys Url, Title and
     * Description.
     */
    public static final String Jhb_GetInviteRegisterWeChatShareInfo = "Jhb/GetInviteRegisterWeChatShareInfo";
    public static final String Jhb_GetPushSlide = "Jhb/GetPushSlide";
    public static final String Jhb_GetRecentActivityList = "Jhb/GetRecentActivityList";
    public static final String Jhb_GetSlides = "Jhb/GetSlides";
    public static final String Notification_GetNotificationStatistic = "Notification/GetNotificationStatistic";
    /**
     * The RoadShow paths keep the load-for-edit path (GetEditRoadShow) apart from the save path
     * (UpdateRoadShow) and from the first-time AddRoadShow.
     */
    public static final String RoadShow_AddRoadShow = "RoadShow/AddRoadShow";
    public static final String RoadShow_AddRoadShowComment = "RoadShow/AddRoadShowComment";
    public static final String RoadShow_CancelPublishRoadShow = "RoadShow/CancelPublishRoadShow";
    public static final String RoadShow_CancelReserveRoadShow = "RoadShow/CancelReserveRoadShow";
    public static final String RoadShow_GetEditRoadShow = "RoadShow/GetEditRoadShow";
    /**
     * The value keeps the server's spelling, Vedio; writing it any other way would request a
     * different path.
     */
    public static final String RoadShow_GetIndexNewVedioSurveyCount = "RoadShow/GetIndexNewVedioSurveyCount";
    /**
     * Both the spelling and the upper-case NEWS must stay as written, since the value is sent
     * unchanged.
     */
    public static final String RoadShow_GetRecommandRoadShowsNEWS = "RoadShow/GetRecommandRoadShowsNEWS";
    public static final String RoadShow_GetRoadShowClassifyList = "RoadShow/GetRoadShowClassifyList";
    public static final String RoadShow_GetRoadShowCommentList = "RoadShow/GetRoadShowCommentList";
    public static final String RoadShow_GetRoadShowDetail = "RoadShow/GetRoadShowDetail";
    public static final String RoadShow_GetRoadShowList = "RoadShow/GetRoadShowList";
    /**
     * Its response fills UserStatisticsBean, whose three lists feed the road show statistics
     * adapters.
     */
    public static final String RoadShow_GetRoadShowUserStatistics = "RoadShow/GetRoadShowUserStatistics";
    public static final String RoadShow_GetRoadShowsByClassify = "RoadShow/GetRoadShowsByClassify";
    public static final String RoadShow_GetUserPublishList = "RoadShow/GetUserPublishList";
    public static final String RoadShow_RoadShowAppointment = "RoadShow/RoadShowAppointment";
    public static final String RoadShow_RoadShowAppointmentEdit = "RoadShow/RoadShowAppointmentEdit";
    public static final String RoadShow_UpdateRoadShow = "RoadShow/UpdateRoadShow";
    /**
     * Search_Search sits beside seven narrower Search_SearchXxx paths and Search_GetHotSearch, so
     * each kind of search has its own path.
     */
    public static final String Search_GetHotSearch = "Search/GetHotSearch";
    public static final String Search_Search = "Search/Search";
    public static final String Search_SearchCompany = "Search/SearchCompany";
    public static final String Search_SearchEssences = "Search/SearchEssences";
    public static final String Search_SearchPrivateMeeting = "Search/SearchPrivateMeeting";
    public static final String Search_SearchSurvey = "Search/SearchSurvey";
    public static final String Search_SearchTelMeeting = "Search/SearchTelMeeting";
    public static final String Search_SearchUnit = "Search/SearchUnit";
    public static final String Search_SearchUser = "Search/SearchUser";
    /**
     * Sms_GetCheckCode is a path of its own, apart from the two SMS senders that carry a
     * Captcha_Type code.
     */
    public static final String Sms_CheckCode2SendCaptcha = "Sms/CheckCode2SendCaptcha";
    public static final String Sms_GetCheckCode = "Sms/GetCheckCode";
    public static final String Sms_SendCaptcha = "Sms/SendCaptcha";
    /**
     * The Sns paths cover friends and groups. Sns_GroupDismis must keep this exact spelling, since
     * it is sent as written.
     */
    public static final String Sns_FriendAdd = "Sns/FriendAdd";
    public static final String Sns_FriendAgree = "Sns/FriendAgree";
    public static final String Sns_FriendDelete = "Sns/FriendDelete";
    public static final String Sns_FriendIgnore = "Sns/FriendIgnore";
    public static final String Sns_Friends = "Sns/Friends";
    public static final String Sns_FriendsNew = "Sns/FriendsNew";
    /**
     * Its data is the Rong IM token that is kept in Constants.Rong_Token.
     */
    public static final String Sns_GetToken = "Sns/GetToken";
    public static final String Sns_Group = "Sns/Group";
    public static final String Sns_GroupDismis = "Sns/GroupDismis";
    public static final String Sns_GroupJoinMore = "Sns/GroupJoinMore";
    public static final String Sns_GroupQuit = "Sns/GroupQuit";
    public static final String Sns_GroupSync = "Sns/GroupSync";
    public static final String Sns_GroupUsers = "Sns/GroupUsers";
    public static final String Sns_Groups = "Sns/Groups";
    /**
     * The Survey paths mirror the RoadShow ones (add, update, cancel publish, cancel reserve,
     * appointment, comments, statistics), with extra ones for PubUnit surveys, invitations and
     * feedback.
     */
    public static final String Survey_AddSurvey = "Survey/AddSurvey";
    public static final String Survey_AddSurveyComment = "Survey/AddSurveyComment";
    public static final String Survey_CancelPubUnitSurvey = "Survey/CancelPubUnitSurvey";
    public static final String Survey_CancelPublishSurvey = "Survey/CancelPublishSurvey";
    public static final String Survey_CancelReserveSurvey = "Survey/CancelReserveSurvey";
    public static final String Survey_GetCloudInviteDict = "Survey/GetCloudInviteDict";
    public static final String Survey_GetEditSurvey = "Survey/GetEditSurvey";
    public static final String Survey_GetSurveyCommentList = "Survey/GetSurveyCommentList";
    public static final String Survey_GetSurveyDetail = "Survey/GetSurveyDetail";
    public static final String Survey_GetSurveyList = "Survey/GetSurveyList";
    /**
     * Its response fills UserStatisticsDYBean, which has the same three lists as the road show
     * statistics.
     */
    public static final String Survey_GetSurveyUserStatistics = "Survey/GetSurveyUserStatistics";
    public static final String Survey_ModifyInvitationPeople = "Survey/ModifyInvitationPeople";
    public static final String Survey_ModifyPubUnitSurvey = "Survey/ModifyPubUnitSurvey";
    public static final String Survey_PubUnitAddSurvey = "Survey/PubUnitAddSurvey";
    public static final String Survey_PubUnitSurveyDetail = "Survey/PubUnitSurveyDetail";
    public static final String Survey_PubUnitSurveyList = "Survey/PubUnitSurveyList";
    public static final String Survey_SetFeedBackPassed = "Survey/SetFeedBackPassed";
    public static final String Survey_SetFeedBackToReaded = "Survey/SetFeedBackToReaded";
    public static final String Survey_SurveyAppointment = "Survey/SurveyAppointment";
    public static final String Survey_SurveyAppointmentEdit = "Survey/SurveyAppointmentEdit";
    public static final String Survey_UpdateSurvey = "Survey/UpdateSurvey";
    public static final String TelMeeting_GetTelMeetingDetail = "TelMeeting/GetTelMeetingDetail";
    public static final String TelMeeting_GetTelMeetingList = "TelMeeting/GetTelMeetingList";
    public static final String TelMeeting_TelMeetingAppointment = "TelMeeting/TelMeetingAppointment";
    /**
     * Unit_Watch and Unit_UnWatch are two paths, so watching and unwatching a unit are separate
     * requests.
     */
    public static final String Unit_GetPlates = "Unit/GetPlates";
    public static final String Unit_GetUnitDetail = "Unit/GetUnitDetail";
    public static final String Unit_GetUnitFilterModel = "Unit/GetUnitFilterModel";
    public static final String Unit_GetUnits = "Unit/GetUnits";
    public static final String Unit_GetUserWatchedUnits = "Unit/GetUserWatchedUnits";
    public static final String Unit_UnWatch = "Unit/UnWatch";
    public static final String Unit_Watch = "Unit/Watch";
    /**
     * The value keeps the spelling FogotPassword exactly, since it is sent unchanged.
     */
    public static final String User_FogotPassword = "User/FogotPassword";
    public static final String User_GetIndexAppointments = "User/GetIndexAppointments";
    public static final String User_GetLastestUserInfo = "User/GetLastestUserInfo";
    public static final String User_GetMyAppointList = "User/GetMyAppointList";
    public static final String User_GetReauthentication = "User/GetReauthentication";
    public static final String User_GetUser = "User/GetUser";
    public static final String User_GetUserDetail = "User/GetUserDetail";
    /**
     * User_Login, User_Register and User_RegisterLogin are three distinct paths, each answered by
     * its own server method.
     */
    public static final String User_Login = "User/Login";
    public static final String User_Register = "User/Register";
    public static final String User_RegisterLogin = "User/RegisterLogin";
    public static final String User_UpdateAvatar = "User/UpdateAvatar";
    public static final String User_UpdateBirthday = "User/UpdateBirthday";
    public static final String User_UpdateGender = "User/UpdateGender";
    public static final String User_UpdateMobile = "User/UpdateMobile";
    public static final String User_UpdateNickName = "User/UpdateNickName";
    public static final String User_UpdatePassword = "User/UpdatePassword";
    public static final String User_UpdatePush = "User/UpdatePush";
    public static final String User_UpdateSign = "User/UpdateSign";
    /**
     * This is the only value with a lower-case prefix. It sorts last because lower-case letters
     * come after upper-case ones in character order, and its case must stay as written since the
     * value is sent unchanged.
     */
    public static final String survey_GetSurveyCompanyList = "survey/GetSurveyCompanyList";
}
