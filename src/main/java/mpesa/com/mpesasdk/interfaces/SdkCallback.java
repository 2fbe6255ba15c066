/*
 * Receives the SDK's final text result for the caller.
 */
package mpesa.com.mpesasdk.interfaces;

public interface SdkCallback {

	public void mpesaSdkCallback(String response);
	
}
