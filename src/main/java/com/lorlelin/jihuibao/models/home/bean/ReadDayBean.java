/*
 * Models a response whose data is a list of date groups. Each group pairs a PublishDate string
 * with its articles, and each article carries a nested category record. Alongside the list, the
 * outer class keeps a message string and four int fields. Reaching a category means walking
 * getData, then a ReadInfo's getArticles, then an article's getArticleCategory. None of the
 * classes computes anything; each is a plain holder.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

public class ReadDayBean implements Serializable {

    /**
     * msg and the data list default to null, and the four ints default to 0. Nothing here checks
     * them beyond the plain setters, so a caller must test getData for null before iterating it.
     */
    private String msg;
    /**
     * zip, code, levelState and encrypt are stored and returned unchanged; this class attaches no
     * meaning to their values and does not act on them.
     */
    private int zip;
    private int code;
    private int levelState;
    private int encrypt;
    /**
     * Each element is one PublishDate group. getData returns this same list reference, so edits to
     * it change this bean.
     */
    private List<ReadInfo> data;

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

    public void setData(List<ReadInfo> data) {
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

    public List<ReadInfo> getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * One date group. Its PublishDate is kept as text with no parsing, and it is a separate field
     * from the PublishDate each article carries, so the two values are not kept equal by this
     * code.
     */
    public static class ReadInfo {

        private String PublishDate;
        /**
         * Null until setArticles is called. This class does not tell a null list apart from an
         * empty one; callers must handle both.
         */
        private List<ArticlesEntity> Articles;

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public void setArticles(List<ArticlesEntity> Articles) {
            this.Articles = Articles;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public List<ArticlesEntity> getArticles() {
            return Articles;
        }

        /**
         * One article. Every field except isDrawerOpen is private and has a matching getter and
         * setter. IsTop, IsHot and IsComment are kept as ints, not booleans, so callers compare
         * them against values of their own.
         */
        public static class ArticlesEntity {
            /**
             * The only public field and the only one with an initializer. It has no accessor, so
             * other code reads and flips it directly, and every new article starts with it false.
             */
            public boolean isDrawerOpen = false;

            private int CategoryId;
            private int Status;
            private String PublishDate;
            /**
             * ViewTimesDisplay, ViewTimes, AddTimes and BaseTimes are four separate ints. None is
             * computed from the others; any relation between them depends on whatever fills the
             * object.
             */
            private int ViewTimesDisplay;
            private String Title;
            /**
             * Null if no category was set. getArticleCategory returns it unchecked, so guard
             * against null before reading the category name.
             */
            private ArticleCategoryEntity ArticleCategory;
            private String CreateDate;
            private int FromType;
            private int ViewTimes;
            private int IsTop;
            private String UpdateDate;
            /**
             * LinkUrl and Cover are plain strings with no URL checking; an empty or null value
             * passes through unchanged.
             */
            private String LinkUrl;
            private String Cover;
            /**
             * AddTimes and BaseTimes are ints here but Strings in the article entity of
             * ReadDayHomeBean, so code that handles both kinds needs a conversion step.
             */
            private int AddTimes;
            private String Content;
            private int BaseTimes;
            private String Author;
            private String Summary;
            private int Sort;
            private int IsHot;
            /**
             * ArticleId is separate from CategoryId. CategoryId also appears inside
             * ArticleCategory, and this class does not keep the two copies in sync.
             */
            private int ArticleId;
            private int IsComment;
            private String FromInfo;
            /**
             * Tags is a single string, not a list; this class does no splitting into separate
             * tags.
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

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setCover(String Cover) {
                this.Cover = Cover;
            }

            public void setAddTimes(int AddTimes) {
                this.AddTimes = AddTimes;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setBaseTimes(int BaseTimes) {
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

            public String getLinkUrl() {
                return LinkUrl;
            }

            public String getCover() {
                return Cover;
            }

            public int getAddTimes() {
                return AddTimes;
            }

            public String getContent() {
                return Content;
            }

            public int getBaseTimes() {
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
             * The category record attached to an article. It repeats CategoryId and Sort under the
             * same names the article uses, but these are its own copies.
             */
            public static class ArticleCategoryEntity {

                private int CategoryId;
                /**
                 * BaseValue and AddValue are independent ints; no sum or other derived value is
                 * computed from them here.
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
}
