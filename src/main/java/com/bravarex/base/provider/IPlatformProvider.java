package com.bravarex.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** ARouter service ("/base/platform") giving the platform's backend addresses. */
public interface IPlatformProvider extends IProvider {

    String getDepositUrl();
}
