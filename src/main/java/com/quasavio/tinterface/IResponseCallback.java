/*
 * Callback contract: one method receives a result object, the other toggles loading visibility.
 */
package com.quasavio.tinterface;

public interface IResponseCallback {

    public static final int CallbackStatus = 0;

    public void ResponseReceived(Object result);

    public void ToggleLoading(boolean visiblity);


}
