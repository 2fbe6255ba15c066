/*
 * Contract for a reversible text transform; encode and decode may each throw.
 */
package com.quasavio.utility;

public interface ICrypt {

	public String encode(String text) throws Exception;

	public String decode(String text) throws Exception;
}
