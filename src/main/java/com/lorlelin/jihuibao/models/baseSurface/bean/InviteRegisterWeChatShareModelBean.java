/*
 * Carries the three strings of a WeChat invite share: the link plus its title and description.
 * Each stays null when its key is absent from the response.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

/**
 * Gson bean of the "invite a friend" WeChat share (Jhb_GetInviteRegisterWeChatShareInfo).
 */
public class InviteRegisterWeChatShareModelBean {

    private String Url;
    private String Title;
    private String Description;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
