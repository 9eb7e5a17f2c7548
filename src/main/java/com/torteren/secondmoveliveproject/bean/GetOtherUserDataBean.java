/*
 * Holder of another user's profile. DataBean is Serializable so it can travel in the "data" intent
 * extra and fragment argument that PersonalDetailsActivity passes on.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;
import java.util.List;

public class GetOtherUserDataBean {
    /**
     * Another user: profile, photos (comma-separated xingxiang) and the circle card (minGroupId,
     * isJoin 1 when the viewer has not joined it).
     */
    public static class DataBean implements Serializable {
        public int id;
        public String nick;
        public String headImg;
        public String usercode;
        public String xingxiang;
        public String definition;
        public int isJoin;
        public String minGroupId;
        public String minGroupName;
        public int trendsNum;
        /**
         * A null or empty list given to GroupHeadLoader shows the placeholder.
         */
        public List<String> groupHeads;

        public String getUsercode() {
            return usercode;
        }

        public String getXingxiang() {
            return xingxiang;
        }
    }
}
