/*
 * Holds a friends response: status fields plus one data object with three lists of friends, Iprs
 * groups and units, the latter two each with a user count. Each friend entry also lists its own
 * Iprs as id-name pairs and carries a letters string. All nested types are Serializable, so the
 * whole graph can be written with Java serialization.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.io.Serializable;
import java.util.List;

public class MyFriendBean implements Serializable{
    public int code ;
    public int encrypt;
    public String msg;
    public int zip;
    public DataFriends data;


    public  static class DataFriends implements Serializable {
        public List<FriendsInfos> Friends;
        public List<IprsInfos> Iprs;
        public List<UnitsInfos> Units;

        public static class UnitsInfos implements Serializable{
            public String UnitLogo;
            public String UnitName;
            public int UnitId;
            public int UserCount;
        }


        public static class IprsInfos implements Serializable{
            public int Id;
            public String Name;
            public int UserCount;
        }

        public static class FriendsInfos implements Serializable {
            public String FriendName;
            public String UnitName;
            public String Head;
            public String Industry;
            public int UnitId;
            public String UnitLogo;
            public int Id;
            public int UserId;
            public int FriendId;
            public String Position;
            public List<IprsInfo> Iprs;
            public int Status;
            public String letters;
            public static class IprsInfo implements Serializable{
                public int Id;
                public String Name;
            }
        }
    }

}
