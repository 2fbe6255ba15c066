/*
 * Receives a request's raw reply, status code and any exception.
 */
package mpesa.com.mpesasdk.interfaces;

public interface ParentInterface {

	public void updateView(String response,int statusCode,Exception ex);
}
