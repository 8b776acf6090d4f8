/*
 * Holds a response listing people, each with unit, head image, position, industry, ids, status and
 * a list of Iprs id-name pairs; PossiblePersonAdapter displays these entries.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.io.Serializable;
import java.util.List;

public class PeopleMayKnowBean implements Serializable {

    public int code;
    public int encrypt;
    public String msg;
    public int zip;
    public List<DataInfos> data;

    public static class DataInfos implements Serializable {
        public String UnitName;
        public String UnitLogo;
        public int Status;
        public String Head;
        public String Position;
        public int FriendId;
        public int Id;
        public String FriendName;
        public int UserId;
        public List<IprsInfos> Iprs;
        public int UnitId;
        public String Industry;

        public static class IprsInfos implements Serializable {
            public int Id;
            public String Name;
        }

        @Override
        public String toString() {
            // Iprs is printed through the list's own toString; IprsInfos has no toString, so each
            // element appears in Object's default form of class name, @ and hash code.
            return "DataInfos [UnitName=" + UnitName + ", UnitLogo=" + UnitLogo
                    + ", Status=" + Status + ", Head=" + Head + ", Position="
                    + Position + ", FriendId=" + FriendId + ", Id=" + Id
                    + ", FriendName=" + FriendName + ", UserId=" + UserId
                    + ", Iprs=" + Iprs + ", UnitId=" + UnitId + ", Industry="
                    + Industry + "]";
        }
    }

}
