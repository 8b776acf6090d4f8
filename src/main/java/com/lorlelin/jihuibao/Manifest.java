package com.lorlelin.jihuibao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorlelin.jihuibao.permission.JPUSH_MESSAGE";
    }
}
