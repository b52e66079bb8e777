package com.bravarex.wallet.mvp;

/** Marker of an MVP model. */
public interface IBaseModel {
}
