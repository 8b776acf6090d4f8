/*
 * One phone contact, grouped into sections by the pinyin initial of its sort key.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.ArrayList;

public class Contact extends ContactsListType implements Serializable {
    public String id;
    public String name;
    public String sort_key_primary = "";
    public String phone = "";
    public ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * 0 means unselected, 1 selected and 2 committed, as the adapters read it.
     */
    public int selectState = 0;

    @Override
    public int getType() {
        return TypePhone;
    }

    /**
     * An empty sort key gives "#"; otherwise the first character's pinyin initial is uppercased,
     * so a non-Chinese '5' stays "5".
     */
    public String firstLetterOfName(){
        String result;
        if ("".equals(sort_key_primary)){
            result = "#";
        }else {
            result = Pinyin.toPinyin(sort_key_primary.charAt(0)).charAt(0)+"";
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * Begins with one space and joins entries with no separators, e.g. " 号码0:X号码1:Y".
     */
    public String getPhoneNumbers(){
        String  result = " ";
        for (int i = 0;i < phoneNumbers.size();i++){
            result = result + "号码"+i+":"+phoneNumbers.get(i);
        }
        return result;
    }

    @Override
    public String toString() {
        return name+"="+phone;
    }
}
