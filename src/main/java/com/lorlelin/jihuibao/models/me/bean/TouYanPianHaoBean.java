package com.lorlelin.jihuibao.models.me.bean;

/**
 * Gson bean of an investment-research preference tag (Ipr_GetIprs, Ipr_GetUserIprs). selected is
 * screen state (ticked in the list of all tags), not server data.
 */
public class TouYanPianHaoBean {

    private Integer Id;
    private String Name;
    private boolean selected;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
