package com.tencent.qcloud.xiaozhibo.net;

/** Retrofit service of the development server that BaseRequest builds; no calls are made on it. */
public interface DService {
}
