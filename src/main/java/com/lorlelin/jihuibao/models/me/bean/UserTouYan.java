/*
 * Pairs two lists of TouYanPianHaoBean entries, one held in RecommandIprs and one in UserIprs.
 * Both start null, and the getters hand back the stored list itself, so edits to that list change
 * this object.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.util.List;

public class UserTouYan {
    private List<TouYanPianHaoBean> RecommandIprs;
    private List<TouYanPianHaoBean> UserIprs;

    public List<TouYanPianHaoBean> getRecommandIprs() {
        return RecommandIprs;
    }

    public void setRecommandIprs(List<TouYanPianHaoBean> recommandIprs) {
        this.RecommandIprs = recommandIprs;
    }

    public List<TouYanPianHaoBean> getUserIprs() {
        return UserIprs;
    }

    public void setUserIprs(List<TouYanPianHaoBean> userIprs) {
        this.UserIprs = userIprs;
    }

}
