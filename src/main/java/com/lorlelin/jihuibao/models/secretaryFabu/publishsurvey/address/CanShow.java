package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.address;

/**
 * Interface presents that view can be showed or hided
 */
public interface CanShow {
    void show();
    void hide();
    boolean isShow();

    /**
     * Implementations define what each type value means.
     */
    void setType(int type);
}
