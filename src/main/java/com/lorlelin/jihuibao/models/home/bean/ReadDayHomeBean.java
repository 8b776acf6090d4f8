/*
 * Models a response whose data is a flat list of articles, each with a nested category, alongside
 * a message string and four int fields (zip, code, levelState, encrypt). Its article layout
 * largely matches the article entity inside ReadDayBean, with four differences. It is a distinct
 * type, it has no date grouping, it has no isDrawerOpen field, and it holds AddTimes and BaseTimes
 * as Strings instead of ints. The outer class, the article class and the category class all
 * implement Serializable, and all behaviour is plain getting and setting.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

public class ReadDayHomeBean implements Serializable {

    /**
     * Each field here starts as null or 0, and the setters store values unchanged with no checks,
     * so getMsg and getData can return null.
     */
    private String msg;
    private int zip;
    private int code;
    private int levelState;
    private int encrypt;
    /**
     * A single list with no per-date grouping; getData returns this same reference.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getMsg() {
        return msg;
    }

    public int getZip() {
        return zip;
    }

    public int getCode() {
        return code;
    }

    public int getLevelState() {
        return levelState;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * Declared Serializable like the outer class, so a list of these can go through Java
     * serialization if the list type itself is serializable. The category held in ArticleCategory
     * is Serializable too.
     */
    public static class DataEntity implements Serializable {

        private int CategoryId;
        private int Status;
        /**
         * PublishDate, CreateDate and UpdateDate are raw strings with no parsing or format check,
         * so comparing them as dates needs conversion outside this class.
         */
        private String PublishDate;
        private int ViewTimesDisplay;
        private String Title;
        /**
         * Null unless setArticleCategory is called. getArticleCategory returns it unchecked, so
         * guard against null before reading CategoryName.
         */
        private ArticleCategoryEntity ArticleCategory;
        private String CreateDate;
        private int ViewTimes;
        private int FromType;
        /**
         * IsTop, IsHot and IsComment are ints rather than booleans, and this class does no mapping
         * of their values.
         */
        private int IsTop;
        private String UpdateDate;
        private String LinkUrl;
        private String Cover;
        /**
         * Kept as a String, unlike the int ViewTimes and ViewTimesDisplay fields, so arithmetic
         * needs a parse first. That parse must handle null or non-numeric text; Integer.parseInt
         * throws NumberFormatException on either.
         */
        private String AddTimes;
        private String Content;
        /**
         * Also a String. Adding it to AddTimes with + joins the text, so "3" + "4" gives "34", not
         * 7.
         */
        private String BaseTimes;
        private String Author;
        private String Summary;
        /**
         * Sort is stored unchanged, and this class does not order the data list by it.
         */
        private int Sort;
        private int IsHot;
        private int ArticleId;
        private int IsComment;
        private String FromInfo;
        /**
         * One string holding whatever tags were set; no splitting happens here.
         */
        private String Tags;

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public void setViewTimesDisplay(int ViewTimesDisplay) {
            this.ViewTimesDisplay = ViewTimesDisplay;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setArticleCategory(ArticleCategoryEntity ArticleCategory) {
            this.ArticleCategory = ArticleCategory;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setViewTimes(int ViewTimes) {
            this.ViewTimes = ViewTimes;
        }

        public void setFromType(int FromType) {
            this.FromType = FromType;
        }

        public void setIsTop(int IsTop) {
            this.IsTop = IsTop;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setAddTimes(String AddTimes) {
            this.AddTimes = AddTimes;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setBaseTimes(String BaseTimes) {
            this.BaseTimes = BaseTimes;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public void setIsHot(int IsHot) {
            this.IsHot = IsHot;
        }

        public void setArticleId(int ArticleId) {
            this.ArticleId = ArticleId;
        }

        public void setIsComment(int IsComment) {
            this.IsComment = IsComment;
        }

        public void setFromInfo(String FromInfo) {
            this.FromInfo = FromInfo;
        }

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public int getStatus() {
            return Status;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public int getViewTimesDisplay() {
            return ViewTimesDisplay;
        }

        public String getTitle() {
            return Title;
        }

        public ArticleCategoryEntity getArticleCategory() {
            return ArticleCategory;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public int getViewTimes() {
            return ViewTimes;
        }

        public int getFromType() {
            return FromType;
        }

        public int getIsTop() {
            return IsTop;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getCover() {
            return Cover;
        }

        public String getAddTimes() {
            return AddTimes;
        }

        public String getContent() {
            return Content;
        }

        public String getBaseTimes() {
            return BaseTimes;
        }

        public String getAuthor() {
            return Author;
        }

        public String getSummary() {
            return Summary;
        }

        public int getSort() {
            return Sort;
        }

        public int getIsHot() {
            return IsHot;
        }

        public int getArticleId() {
            return ArticleId;
        }

        public int getIsComment() {
            return IsComment;
        }

        public String getFromInfo() {
            return FromInfo;
        }

        public String getTags() {
            return Tags;
        }

        /**
         * Same five fields as the category in ReadDayBean, but a separate Serializable type.
         * CategoryId here is its own copy and is not tied to the article's CategoryId.
         */
        public static class ArticleCategoryEntity implements Serializable {

            private int CategoryId;
            /**
             * BaseValue and AddValue are independent ints; nothing here combines them.
             */
            private int BaseValue;
            private String CategoryName;
            private int Sort;
            private int AddValue;

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public void setBaseValue(int BaseValue) {
                this.BaseValue = BaseValue;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public void setSort(int Sort) {
                this.Sort = Sort;
            }

            public void setAddValue(int AddValue) {
                this.AddValue = AddValue;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public int getBaseValue() {
                return BaseValue;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public int getSort() {
                return Sort;
            }

            public int getAddValue() {
                return AddValue;
            }
        }
    }
}
