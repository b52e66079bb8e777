/*
 * Groups a list of named download links with sharing texts, a code URL, platform identifiers and
 * an expire count, each stored and returned as given. DownloadUrlDTO pairs one name with one url
 * and, being static, holds no link to an enclosing CoinInfo.
 */
package com.tencent.qcloud.xiaozhibo.bean;

import java.util.List;

public class CoinInfo {
    /**
     * Stored by reference: the list passed to the setter is the one the getter returns, so edits
     * made through either side show in both.
     */
    private List<DownloadUrlDTO> download_url;
    /**
     * Boxed Integer, so it stays null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer expire;
    private String friend_circle_share;
    /**
     * Kept apart from platform_name; nothing checks that the two agree.
     */
    private String platform_id;
    private String platform_name;
    private String qr_code_url;
    private String wechat_share;

    public List<DownloadUrlDTO> getDownload_url() {
        return download_url;
    }

    public Integer getExpire() {
        return expire;
    }

    public String getFriend_circle_share() {
        return friend_circle_share;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public String getWechat_share() {
        return wechat_share;
    }

    public void setDownload_url(List<DownloadUrlDTO> download_url) {
        this.download_url = download_url;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public void setFriend_circle_share(String friend_circle_share) {
        this.friend_circle_share = friend_circle_share;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }

    public void setWechat_share(String wechat_share) {
        this.wechat_share = wechat_share;
    }

    public static class DownloadUrlDTO {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
