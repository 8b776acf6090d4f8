/*
 * Holds one dictionary group and its members; each member's isSelected flag is view state that
 * CloudInviteAdapter reads and raises.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.cloudinvite;

import java.util.List;

public class CloudInviteBean {

    public int DicId;
    public String DicName;
    public List<DictMembersBean> DictMembers;


    public static class DictMembersBean {
        public long DictMemberID;
        public String DictMemberName;
        public String DictMemberValue;
        public int ParentDictId;
        public boolean isSelected = false ;
    }
}
