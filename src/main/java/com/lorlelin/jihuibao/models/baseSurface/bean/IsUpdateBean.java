/*
 * Serializable holder of one flag saying whether an update is forced; it is false until set.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class IsUpdateBean implements Serializable{
    private boolean ForceUpdate; //是否强制更新

    public void setForceUpdate(boolean ForceUpdate) {
        this.ForceUpdate = ForceUpdate;
    }

    public boolean isForceUpdate() {
        return ForceUpdate;
    }
}
