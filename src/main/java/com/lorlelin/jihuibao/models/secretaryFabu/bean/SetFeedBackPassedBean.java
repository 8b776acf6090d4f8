/*
 * Holds a single-object response: the same envelope of code, msg, zip, encrypt and levelState as
 * the survey list response, but with one DataEntity instead of a list. DataEntity collects result
 * flags, paging counts, a file path and message texts, and nests a MessageEntity. All three
 * classes are plain holders with no logic, so unset fields read as 0, false or null.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.bean;

import java.io.Serializable;

public class SetFeedBackPassedBean implements Serializable {

    private int code;
    private String msg;
    private int zip;
    /**
     * A single object rather than a list; null until setData is called.
     */
    private DataEntity data;
    private int encrypt;
    private int levelState;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getZip() {
        return zip;
    }

    public DataEntity getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getLevelState() {
        return levelState;
    }

    /**
     * Flags and texts are independent values; nothing here ties Passed to IsSuccess or fills
     * ErrMsg when a flag is false.
     */
    public static class DataEntity {

        private boolean Passed;
        /**
         * Message is a nested object and MessageContent a separate string; neither is derived from
         * the other.
         */
        private MessageEntity Message;
        /**
         * Both counts are stored as given, and TotalPages is not computed from TotalCount.
         */
        private int TotalCount;
        private int TotalPages;
        private boolean ExceedMaxLimit;
        private String FilePath;
        private boolean IsSuccess;
        private String MessageContent;
        private String ErrMsg;

        public void setPassed(boolean Passed) {
            this.Passed = Passed;
        }

        public void setMessage(MessageEntity Message) {
            this.Message = Message;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public void setTotalPages(int TotalPages) {
            this.TotalPages = TotalPages;
        }

        public void setExceedMaxLimit(boolean ExceedMaxLimit) {
            this.ExceedMaxLimit = ExceedMaxLimit;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public void setIsSuccess(boolean IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        public void setMessageContent(String MessageContent) {
            this.MessageContent = MessageContent;
        }

        public void setErrMsg(String ErrMsg) {
            this.ErrMsg = ErrMsg;
        }

        public boolean isPassed() {
            return Passed;
        }

        public MessageEntity getMessage() {
            return Message;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public int getTotalPages() {
            return TotalPages;
        }

        public boolean isExceedMaxLimit() {
            return ExceedMaxLimit;
        }

        public String getFilePath() {
            return FilePath;
        }

        /**
         * Uses the same doubled Is prefix as the isIsRead accessors elsewhere.
         */
        public boolean isIsSuccess() {
            return IsSuccess;
        }

        public String getMessageContent() {
            return MessageContent;
        }

        public String getErrMsg() {
            return ErrMsg;
        }

        /**
         * Nested message detail: Result is an int, while MessageID and MessageCode are kept as
         * strings.
         */
        public static class MessageEntity {

            private int Result;
            private String Content;
            private String MessageID;
            private String MessageCode;

            public void setResult(int Result) {
                this.Result = Result;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setMessageID(String MessageID) {
                this.MessageID = MessageID;
            }

            public void setMessageCode(String MessageCode) {
                this.MessageCode = MessageCode;
            }

            public int getResult() {
                return Result;
            }

            public String getContent() {
                return Content;
            }

            public String getMessageID() {
                return MessageID;
            }

            public String getMessageCode() {
                return MessageCode;
            }
        }
    }
}
