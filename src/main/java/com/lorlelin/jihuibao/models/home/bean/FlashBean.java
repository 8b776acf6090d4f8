package com.lorlelin.jihuibao.models.home.bean;

import java.util.List;

/**
 * News flashes (Article_GetArticleFlashByDate), grouped by day. Only the nested types are used:
 * the payload is a list of {@link FlashDataBean}.
 */
public class FlashBean {

    /** The flashes of one day. */
    public static class FlashDataBean {

        /** "yyyy-MM-dd..." (at least 10 characters). */
        private String PublishDate;
        private List<NewsFlashsBean> NewsFlashs;

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }

        public List<NewsFlashsBean> getNewsFlashs() {
            return NewsFlashs;
        }

        public void setNewsFlashs(List<NewsFlashsBean> newsFlashs) {
            NewsFlashs = newsFlashs;
        }

        /** One news flash. */
        public static class NewsFlashsBean {

            /**
             * View state kept on the item (whether its text is shown in full), not server data. It
             * starts false and is changed by writing the field directly.
             */
            public boolean isDrawerOpen = false;

            private String Title;
            /** HTML. */
            private String Content;
            /** ISO date-time; the time of day is read after the 'T'. */
            private String PublishDate;
            private String ShareUrl;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String content) {
                Content = content;
            }

            public String getPublishDate() {
                return PublishDate;
            }

            public void setPublishDate(String publishDate) {
                PublishDate = publishDate;
            }

            public String getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(String shareUrl) {
                ShareUrl = shareUrl;
            }
        }
    }
}
