/*
 * Pairs one RecommendTag with the list of UserMvDetailInfo items under it.
 */
package com.iflytek.dapian.app.domain.mv;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendInfo {

    RecommendTag tag;
    /**
     * Starts as an empty list, but setMvs can replace it with any list, including null.
     */
    List<UserMvDetailInfo> mvs = new ArrayList<UserMvDetailInfo>();

    public List<UserMvDetailInfo> getMvs() {
        return mvs;
    }

    public RecommendTag getTag() {
        return tag;
    }

    public void setMvs(List<UserMvDetailInfo> mvs) {
        this.mvs = mvs;
    }

    public void setTag(RecommendTag tag) {
        this.tag = tag;
    }

}
