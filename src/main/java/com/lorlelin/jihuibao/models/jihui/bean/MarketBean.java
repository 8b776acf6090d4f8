/*
 * Holds a list of markets, each a numeric code with its name.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.util.List;

public class MarketBean {
     public List<MarketInfo> data;
    
     public static class MarketInfo {
         public String MarketName;
         public int Market;
    }
}
