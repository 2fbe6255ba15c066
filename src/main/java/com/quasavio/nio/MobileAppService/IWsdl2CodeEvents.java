/*
 * Callbacks for a web-service request: start, end, result per method name, and failure.
 */
package com.quasavio.nio.MobileAppService;

/**
* WebService events
*/
public interface IWsdl2CodeEvents{
public void Wsdl2CodeFinished(String methodName, Object data);
public void Wsdl2CodeStartedRequest();
public void Wsdl2CodeFinishedWithException(Exception ex);
public void Wsdl2CodeEndedRequest();
}
