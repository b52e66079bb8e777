package com.bravarex.wallet.request.response;

/** The wallet and deposit backends' envelope {code, message, data}; the same shape as the base module's. */
public class HttpResponse<T> extends com.bravarex.base.net.model.HttpResponse<T> {
}
