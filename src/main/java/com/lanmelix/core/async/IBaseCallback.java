/*
 * Callback that receives either a result of type T or an error of type E.
 */
package com.lanmelix.core.async;

public interface IBaseCallback<T, E> {

    void onFinished(T result);

    void onError(E exception);

}
