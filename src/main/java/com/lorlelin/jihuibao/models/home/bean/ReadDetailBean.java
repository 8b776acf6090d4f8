/*
 * Holds one detail response as plain Serializable objects. The outer bean carries the status
 * values msg, zip, code, levelState and encrypt, plus a ReadDetaiInfo payload. That payload holds
 * one ArticleEntity (with its ArticleCategoryEntity), an article id, a share URL and two lists of
 * related entries. No method does more than store or return a field, and no value is checked,
 * copied or derived from another. Every nested class is static and Serializable because
 * serializing the outer bean reaches each of them; any non-serializable object in the graph makes
 * writing fail with NotSerializableException.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM computes one from each
 * class's shape. Adding, removing or renaming a field changes it, and streams written before the
 * change then fail to read with InvalidClassException.
 */
public class ReadDetailBean implements Serializable {

    /**
     * Reference fields have no initializer, so msg and data are null until their setters run,
     * unlike the empty-string defaults used by other beans in this package.
     */
    private String msg;
    /**
     * The int fields default to 0, so a getter returning 0 cannot tell an unset value from a real
     * zero.
     */
    private int zip;
    private int code;
    private int levelState;
    /**
     * Callers must null-check getData() before reaching into the article or related lists, since
     * nothing here creates the payload.
     */
    private ReadDetaiInfo data;
    private int encrypt;

    /**
     * Setters assign without validation; any string, including null, is stored as given.
     */
    public void setMsg(String msg){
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

    public void setData(ReadDetaiInfo data) {
        this.data = data;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getMsg(){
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

    /**
     * Returns the stored object itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public ReadDetaiInfo getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * Static so it can be built and serialized without an enclosing ReadDetailBean instance.
     */
    public static class ReadDetaiInfo implements Serializable {
        /**
         * The List implementation itself must also be serializable (ArrayList is), or serializing
         * a bean that holds it fails.
         */
        private List<RelateArticlesEntity> RelateArticles;
        private ArticleEntity Article;
        /**
         * Kept apart from Article.ArticleId; no code here keeps the two in step, so each must be
         * set on its own.
         */
        private int ArticleId;
        private List<RelateAtsEntity> RelateAts;
        private String ShareUrl;

        public String getShareUrl() {
            return ShareUrl;
        }

        /**
         * The parameter differs from the field only in case, and Java is case-sensitive, so the
         * plain assignment reaches the field without needing this.
         */
        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        /**
         * Here the parameter has exactly the field's name and shadows it, so this. is required;
         * without it the parameter would be assigned to itself and the field left unchanged.
         */
        public void setRelateArticles(List<RelateArticlesEntity> RelateArticles){
            this.RelateArticles = RelateArticles;
        }

        public void setArticle(ArticleEntity Article) {
            this.Article = Article;
        }

        public void setArticleId(int ArticleId) {
            this.ArticleId = ArticleId;
        }

        public void setRelateAts(List<RelateAtsEntity> RelateAts) {
            this.RelateAts = RelateAts;
        }

        /**
         * Returns the live list, not a copy, so adding to it alters this bean's contents.
         */
        public List<RelateArticlesEntity> getRelateArticles(){
            return RelateArticles;
        }

        public ArticleEntity getArticle() {
            // Returns null until setArticle has run.
            return Article;
        }

        public int getArticleId() {
            return ArticleId;
        }

        /**
         * Like getRelateArticles, returns the live list, or null if it was never set.
         */
        public List<RelateAtsEntity> getRelateAts() {
            return RelateAts;
        }

        /**
         * Declares the same ten fields as RelateArticlesEntity but is a separate type, so an
         * element of one list cannot be placed in the other, and a field added to one class is not
         * added to the other.
         */
        public static class RelateAtsEntity implements Serializable {
            private String RelateName;
            private String Cover;
            /**
             * Named Baseimes, not BaseTimes as in ArticleEntity, so code copying counts between
             * the two types must map this field by hand.
             */
            private int Baseimes;
            private int AddTimes;
            private int RelateType;
            private String Title;
            /**
             * Dates are kept as raw strings; no parsing or format check happens here, so the
             * format is whatever was set.
             */
            private String PublicDate;
            private int ArticleId;
            private int RelateId;
            private int ViewTimes;

            public void setRelateName(String RelateName){
                this.RelateName = RelateName;
            }

            public void setCover(String Cover) {
                this.Cover = Cover;
            }

            public void setBaseimes(int Baseimes) {
                this.Baseimes = Baseimes;
            }

            public void setAddTimes(int AddTimes) {
                this.AddTimes = AddTimes;
            }

            public void setRelateType(int RelateType) {
                this.RelateType = RelateType;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setPublicDate(String PublicDate) {
                this.PublicDate = PublicDate;
            }

            public void setArticleId(int ArticleId) {
                this.ArticleId = ArticleId;
            }

            public void setRelateId(int RelateId) {
                this.RelateId = RelateId;
            }

            public void setViewTimes(int ViewTimes) {
                this.ViewTimes = ViewTimes;
            }

            public String getRelateName(){
                return RelateName;
            }

            public String getCover() {
                return Cover;
            }

            public int getBaseimes() {
                return Baseimes;
            }

            public int getAddTimes() {
                return AddTimes;
            }

            public int getRelateType() {
                return RelateType;
            }

            public String getTitle() {
                return Title;
            }

            public String getPublicDate() {
                return PublicDate;
            }

            public int getArticleId() {
                return ArticleId;
            }

            public int getRelateId() {
                return RelateId;
            }

            public int getViewTimes() {
                return ViewTimes;
            }
        }

        /**
         * The last five fields are declared after a blank line and their accessors come first, but
         * they behave exactly like the rest: each is stored and returned unchanged.
         */
        public static class ArticleEntity implements Serializable {
            /**
             * Null until setArticleCategory is called, so reading its category name needs a null
             * check first.
             */
            private ArticleCategoryEntity ArticleCategory;
            private String CreateDate;
            private int FromType;
            private int ViewTimes;
            /**
             * IsTop, IsHot, IsComment and Status are plain ints rather than booleans or enums, so
             * any int value is accepted and stored.
             */
            private int IsTop;
            private String UpdateDate;
            private int AddTimes;
            /**
             * BaseTimes, AddTimes and ViewTimes are three independent counts; no total is computed
             * from them in this class.
             */
            private int BaseTimes;
            private int Sort;
            private int IsHot;
            private int ArticleId;
            private String Tags;
            private int Status;
            private String Title;
            private String LinkUrl;
            private String Cover;
            /**
             * Content is stored as one string, with no length limit or escaping applied here.
             */
            private String Content;
            private String Author;
            private String Summary;
            private int IsComment;
            private String FromInfo;

            /**
             * Independent of ArticleCategory.getCategoryId(); both exist and nothing here keeps
             * them equal.
             */
            private int CategoryId;
            /**
             * PublishDate and PublishDateStr are set separately; neither is derived from the
             * other, so they can disagree.
             */
            private String PublishDate;
            private String FromTypeStr;
            private String PublishDateStr;
            /**
             * ViewTimesDisplay is its own field, not computed from ViewTimes, BaseTimes or
             * AddTimes.
             */
            private int ViewTimesDisplay;

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public void setPublishDate(String PublishDate) {
                this.PublishDate = PublishDate;
            }

            public void setFromTypeStr(String FromTypeStr) {
                this.FromTypeStr = FromTypeStr;
            }

            public void setPublishDateStr(String PublishDateStr) {
                this.PublishDateStr = PublishDateStr;
            }

            public void setViewTimesDisplay(int ViewTimesDisplay) {
                this.ViewTimesDisplay = ViewTimesDisplay;
            }


            public void setArticleCategory(ArticleCategoryEntity ArticleCategory) {
                this.ArticleCategory = ArticleCategory;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public void setFromType(int FromType) {
                this.FromType = FromType;
            }

            public void setViewTimes(int ViewTimes) {
                this.ViewTimes = ViewTimes;
            }

            public void setIsTop(int IsTop) {
                this.IsTop = IsTop;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }

            public void setAddTimes(int AddTimes) {
                this.AddTimes = AddTimes;
            }

            public void setBaseTimes(int BaseTimes) {
                this.BaseTimes = BaseTimes;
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

            public void setTags(String Tags) {
                this.Tags = Tags;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setCover(String Cover) {
                this.Cover = Cover;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public void setIsComment(int IsComment) {
                this.IsComment = IsComment;
            }

            public void setFromInfo(String FromInfo) {
                this.FromInfo = FromInfo;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public String getPublishDate() {
                return PublishDate;
            }

            public String getFromTypeStr() {
                return FromTypeStr;
            }

            public String getPublishDateStr() {
                return PublishDateStr;
            }

            public int getViewTimesDisplay() {
                return ViewTimesDisplay;
            }

            public ArticleCategoryEntity getArticleCategory() {
                return ArticleCategory;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public int getFromType() {
                return FromType;
            }

            public int getViewTimes() {
                return ViewTimes;
            }

            public int getIsTop() {
                return IsTop;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public int getAddTimes() {
                return AddTimes;
            }

            public int getBaseTimes() {
                return BaseTimes;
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

            public String getTags() {
                return Tags;
            }

            public int getStatus() {
                return Status;
            }

            public String getTitle() {
                return Title;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public String getCover() {
                return Cover;
            }

            public String getContent() {
                return Content;
            }

            public String getAuthor() {
                return Author;
            }

            public String getSummary() {
                return Summary;
            }

            public int getIsComment() {
                return IsComment;
            }

            public String getFromInfo() {
                return FromInfo;
            }

            /**
             * Static and nested inside ArticleEntity, so it is referenced as
             * ArticleEntity.ArticleCategoryEntity, and it must stay Serializable for the article
             * to serialize.
             */
            public static class ArticleCategoryEntity implements Serializable {
                private int CategoryId;
                /**
                 * BaseValue and AddValue are two separate ints; no sum or relation between them is
                 * enforced.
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

        /**
         * Same shape as RelateAtsEntity; a change to either field list has to be repeated in the
         * other for the two to stay alike.
         */
        public static class RelateArticlesEntity implements Serializable {
            private String RelateName;
            private String Cover;
            /**
             * Spelled Baseimes here as well, matching RelateAtsEntity's accessor names.
             */
            private int Baseimes;
            private int AddTimes;
            private int RelateType;
            private String Title;
            private String PublicDate;
            private int ArticleId;
            private int RelateId;
            private int ViewTimes;

            public void setRelateName(String RelateName){
                this.RelateName = RelateName;
            }

            public void setCover(String Cover) {
                this.Cover = Cover;
            }

            public void setBaseimes(int Baseimes) {
                this.Baseimes = Baseimes;
            }

            public void setAddTimes(int AddTimes) {
                this.AddTimes = AddTimes;
            }

            public void setRelateType(int RelateType) {
                this.RelateType = RelateType;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setPublicDate(String PublicDate) {
                this.PublicDate = PublicDate;
            }

            public void setArticleId(int ArticleId) {
                this.ArticleId = ArticleId;
            }

            public void setRelateId(int RelateId) {
                this.RelateId = RelateId;
            }

            public void setViewTimes(int ViewTimes) {
                this.ViewTimes = ViewTimes;
            }

            public String getRelateName(){
                return RelateName;
            }

            public String getCover() {
                return Cover;
            }

            public int getBaseimes() {
                return Baseimes;
            }

            public int getAddTimes() {
                return AddTimes;
            }

            public int getRelateType() {
                return RelateType;
            }

            public String getTitle() {
                return Title;
            }

            public String getPublicDate() {
                return PublicDate;
            }

            public int getArticleId() {
                return ArticleId;
            }

            public int getRelateId() {
                return RelateId;
            }

            public int getViewTimes() {
                return ViewTimes;
            }
        }
    }
}
