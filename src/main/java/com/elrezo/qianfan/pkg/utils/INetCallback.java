package com.elrezo.qianfan.pkg.utils;

/**
 * Result of an old-API request made through NetUtil.
 */
public abstract class INetCallback<T> {

	public abstract void onSuccess(T t);

	public abstract void onError(String error);
}
