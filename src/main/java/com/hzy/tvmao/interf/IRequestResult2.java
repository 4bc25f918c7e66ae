package com.hzy.tvmao.interf;

/**
 * Listener of one SDK request, accepted wherever an IRequestResult is.
 */
public interface IRequestResult2<T> extends IRequestResult<T> {
}
