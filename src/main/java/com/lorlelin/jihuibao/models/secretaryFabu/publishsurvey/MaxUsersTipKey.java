/*
 * Holds one string constant, KEY, for use as a lookup key.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

/**
 * 人数上限提示key
 */
public class MaxUsersTipKey {
    public static final String KEY = "MaxUsersTipKey";
}
