package com.alvevex.qs.listener;

import java.util.List;
import java.util.Map;

/**
 * Every hook is an empty default, so subclasses override only the ones their caller fires. Calls
 * to hooks that are not overridden do nothing.
 */
public abstract class AllCallBackListener<T> {

	public void callback(List<T> list) {
	}

	/**
	 * If T is bound to String, this method and callback(String) take the same argument, so a call
	 * with a String is ambiguous and won't compile. The same applies to the two-argument pair.
	 */
	public void callback(T entity) {
	}

	public void callback(T entity,String msg) {
	}
	public void callback(String callback) {
	}
	public void callback(String msg1,String msg2) {
	}

	public void callback(boolean resignFlag) {
	}

	public void callback(Map<String, Object> datas) {
	}

	/**
	 * 不带回调参数的成功
	 */
	public void callback() {
	}

	/**
	 * 进度
	 * 
	 * @param progress
	 *            进度
	 */
	public void progress(float progress) {
		// 进度
	}

	/**
	 * 进度
	 * 
	 * @param progress
	 *            进度
	 * @param formatProgress
	 *            已下载的进度单位
	 */
	public void progress(float progress, float formatProgress) {
		// 进度
	}

	/**
	 * 进度
	 * 
	 * @param progress
	 *            进度
	 * @param isOK
	 *            是否成功
	 */
	public void progress(float progress, boolean isOK) {
		// 进度
	}

	/**
	 * 进度
	 * 
	 * @param progress
	 *            进度
	 * @param formatProgress
	 *            已下载的进度单位
	 * @param isOK
	 *            是否成功
	 */
	public void progress(float progress, float formatProgress, boolean isOK) {
	}

	public void callback(int status) {
	}

	/**
	 * 不带回调参数的失败
	 */
	public void error() {
	}

	/**
	 * 带回调参数的失败
	 */
	public void error(String message) {
	}
	public void error(String message1,String message2) {
	}

	public void fail(T entity, String msg) {
	}

	/**
	 * 不带回调参数的成功
	 */
	public void success() {
	}

	/** 返回没有数据 */
	public void nocoll() {
	}

	/** 网络异常，请稍后重试 */
	public void networkAbnormal() {
	}

	/** 无权限 */
	public void onNotPower() {
	}

	/** 认证无效 */
	public void tokenInvalid() {
	}
}
