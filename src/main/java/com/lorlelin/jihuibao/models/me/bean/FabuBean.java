/*
 * Describes one road show or survey with its title, times, cover, summary, states, classification,
 * activity type, attendance, watch flag and way, plus two nested objects for the owning unit and
 * the creator. The nested types are inner classes, not static ones, so each instance needs an
 * enclosing FabuBean to be created, written as outer.new RelatedUnitModel(). The bean and both
 * inner classes are Serializable, and serializing an inner-class object also writes its enclosing
 * FabuBean. BelongUnit and Creator start null, so getBelongUnit() and getCreator() return null
 * until a setter runs.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

public class FabuBean implements Serializable {
    private Integer ID;//路演、调研 ID
    private String Title = "";//主题
    private String StartTime;//开始时间
    private String BookShowTime;//预约开始时间
    /**
     * Cover and AttendUserCount are public while the other fields are private, so a direct write
     * to either bypasses its setter; the setters store the value unchanged anyway.
     */
    public String Cover;//封面
    private String Summary = "";//摘要
    /**
     * ApprovalState, State and ActivityType are primitive ints and read 0 when unset, which for
     * State is also the no-status value listed beside it.
     */
    private int ApprovalState;//审批状态
    private int State;//路演状态 ，0 无状态。1预约中；2预约中已暂停；3预约结束；4开始;5暂停；6已完成
    private RelatedUnitModel BelongUnit;//所属单位
    private String Classify;//路演/调研主题分类， 0 研报(银河)会、首推策略会、新股会、年报、电话会议；1 现场
    private int ActivityType;//类型（0：非网上投资者投资日；1：网上投资者投资日；2：调研）
    public Integer AttendUserCount;//当前、参加数用户总量
    private boolean IsWatch;//是否已订阅（预约）
    /**
     * Way has a getter and no setter in this class, and toString leaves it out.
     */
    private Integer Way;
    private SurveyCreatorModel Creator;//创建人实体

    @Override
    public String toString() {
        // Prints the scalar fields, then BelongUnit and Creator. Neither inner class overrides
        // toString, so each appears as a class name and hash code, or as null when unset.
        return "FabuBean [ID=" + ID + ", Title=" + Title + ", StartTime="
                + StartTime + ", BookShowTime=" + BookShowTime + ", Cover="
                + Cover + ", Summary=" + Summary + ", ApprovalState="
                + ApprovalState + ", State=" + State + ", BelongUnit="
                + BelongUnit + ", Classify=" + Classify + ", ActivityType="
                + ActivityType + ", AttendUserCount=" + AttendUserCount
                + ", IsWatch=" + IsWatch + ", Creator=" + Creator + "]";
    }

    public Integer getWay() {
        return Way;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer iD) {
        ID = iD;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getBookShowTime() {
        return BookShowTime;
    }

    public void setBookShowTime(String bookShowTime) {
        BookShowTime = bookShowTime;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getApprovalState() {
        return ApprovalState;
    }

    public void setApprovalState(int approvalState) {
        ApprovalState = approvalState;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public RelatedUnitModel getBelongUnit() {
        return BelongUnit;
    }

    public void setBelongUnit(RelatedUnitModel belongUnit) {
        BelongUnit = belongUnit;
    }

    public String getClassify() {
        return Classify;
    }

    public void setClassify(String classify) {
        Classify = classify;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public Integer getAttendUserCount() {
        return AttendUserCount;
    }

    public void setAttendUserCount(Integer attendUserCount) {
        AttendUserCount = attendUserCount;
    }

    /**
     * Reads the primitive flag, so it gives false rather than null when the value was never set.
     */
    public boolean isIsWatch() {
        return IsWatch;
    }

    public void setIsWatch(boolean isWatch) {
        IsWatch = isWatch;
    }

    public SurveyCreatorModel getCreator() {
        return Creator;
    }

    public void setCreator(SurveyCreatorModel creator) {
        Creator = creator;
    }

    /**
     * Creator data nested in FabuBean: name, unit abbreviation, position, industry, follow flag,
     * header image and user id. The Strings start empty, UserId starts null and IsFriend starts
     * false.
     */
    public class SurveyCreatorModel implements Serializable {
        private String TrueName = "";//真实姓名
        private String BelongUnitChiNameAbbr = "";//所属单位
        private String Position = "";//职位
        private String BelongUnitIndustry = "";//所属行业
        private boolean IsFriend;//是否关注人
        private String HeaderImage = "";//用户头像
        private Integer UserId;//用户Id

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String trueName) {
            TrueName = trueName;
        }

        public String getBelongUnitChiNameAbbr() {
            return BelongUnitChiNameAbbr;
        }

        public void setBelongUnitChiNameAbbr(String belongUnitChiNameAbbr) {
            BelongUnitChiNameAbbr = belongUnitChiNameAbbr;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getBelongUnitIndustry() {
            return BelongUnitIndustry;
        }

        public void setBelongUnitIndustry(String belongUnitIndustry) {
            BelongUnitIndustry = belongUnitIndustry;
        }

        public boolean isIsFriend() {
            return IsFriend;
        }

        public void setIsFriend(boolean isFriend) {
            IsFriend = isFriend;
        }

        public String getHeaderImage() {
            return HeaderImage;
        }

        public void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public Integer getUserId() {
            return UserId;
        }

        public void setUserId(Integer userId) {
            UserId = userId;
        }

    }

    /**
     * Owning-unit data nested in FabuBean: id, name, stock code, logo, logo background color and
     * industry. Unlike BelongUnit and Unit it has no watch flag. UnitId starts null and the
     * Strings start empty.
     */
    public class RelatedUnitModel implements Serializable {
        private Integer UnitId;//单位Id
        private String UnitName = "";//单位名称
        private String SecuCode = "";//股票代码
        private String Logo = "";//logo图标
        private String LogoBgColor = "";
        private String Industry = "";//所属行业

        public Integer getUnitId() {
            return UnitId;
        }

        public void setUnitId(Integer unitId) {
            UnitId = unitId;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        public String getSecuCode() {
            return SecuCode;
        }

        public void setSecuCode(String secuCode) {
            SecuCode = secuCode;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getLogoBgColor() {
            return LogoBgColor;
        }

        public void setLogoBgColor(String logoBgColor) {
            LogoBgColor = logoBgColor;
        }

        public String getIndustry() {
            return Industry;
        }

        public void setIndustry(String industry) {
            Industry = industry;
        }
    }
}
