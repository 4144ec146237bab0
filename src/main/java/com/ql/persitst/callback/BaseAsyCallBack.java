/*
 * Empty marker type shared by all the asynchronous read and write callbacks.
 */
package com.ql.persitst.callback;

public interface BaseAsyCallBack {
}
