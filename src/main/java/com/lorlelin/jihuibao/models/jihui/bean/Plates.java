/*
 * Holds a list of plates, each a numeric id with its name.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.util.List;

public class Plates {
     public List<PlatesInfo> data;
    
     public static class PlatesInfo {
         public String PlateName;
         public int PlateId;
    }
}
