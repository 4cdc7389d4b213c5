/*
 * Data holder for a recommendation tag. Name, poster, use count, uuid and the gis flag are marked
 * with JSONField, while json and mvs are plain fields with accessors.
 */
package com.iflytek.dapian.app.domain.mv;

import com.alibaba.fastjson.annotation.JSONField;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

import java.util.List;

public class RecommendTag{

    private String json;
    private List<UserMvDetailInfo> mvs;
    @JSONField
    private String name;
    @JSONField
    private String poster;
    @JSONField
    private int useNum;
    @JSONField
    private String uuid;
    @JSONField
    private boolean gis;

    public String getJson() {
        return json;
    }

    public List<UserMvDetailInfo> getMvs() {
        return mvs;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public int getUseNum() {
        return useNum;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isGis() {
        return gis;
    }

    public void setGis(boolean gis) {
        this.gis = gis;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMvs(List<UserMvDetailInfo> mvs) {
        this.mvs = mvs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The hash comes from uuid alone, so two tags with the same uuid hash alike; uuid must be set
     * first, or this throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

}
