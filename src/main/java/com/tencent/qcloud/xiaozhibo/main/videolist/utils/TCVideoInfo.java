/*
 * Holds one list entry as a flat record that fromJson fills from the server's lower-case and
 * snake_case keys; every field is public and mutable, and toString prints five of them.
 */
package com.tencent.qcloud.xiaozhibo.main.videolist.utils;

import org.json.JSONObject;

/** One live room or recording of the live-login server's list. */
public class TCVideoInfo {
    public String userId;
    public String uid;
    public String groupId;
    public String nickname;
    public String avatar;
    public String title;
    public String frontCover;
    public String category;
    public String playUrl;
    public String hlsPlayUrl;
    public String fileId;
    public String createTime;
    public int likeCount;
    public int viewerCount;
    /** true: a room on air; false: a recording. */
    public boolean livePlay;

    public static TCVideoInfo fromJson(JSONObject json) {
        TCVideoInfo info = new TCVideoInfo();
        // optString, optInt and optBoolean do not throw on a missing key: text becomes "", counts
        // become 0 and livePlay becomes false, so an entry without "live_play" is read as a
        // recording.
        info.userId = json.optString("userid");
        info.uid = json.optString("uid");
        info.groupId = json.optString("groupid");
        info.nickname = json.optString("nickname");
        info.avatar = json.optString("avatar");
        info.title = json.optString("title");
        info.frontCover = json.optString("frontcover");
        info.category = json.optString("category");
        info.playUrl = json.optString("play_url");
        info.hlsPlayUrl = json.optString("hls_play_url");
        info.fileId = json.optString("file_id");
        info.createTime = json.optString("create_time");
        info.likeCount = json.optInt("like_count");
        info.viewerCount = json.optInt("viewer_count");
        info.livePlay = json.optBoolean("live_play");
        return info;
    }

    @Override
    public String toString() {
        return "TCVideoInfo{userId=" + userId + ", title=" + title + ", category=" + category
                + ", livePlay=" + livePlay + ", playUrl=" + playUrl + "}";
    }
}
