/*
 * A route with its summary text and a single legs object, not a list of legs.
 */
package com.quasavio.objects;

public class TRF_GOOGLE_ROUTE {
	
    public String summary;
    public TRF_GOOGLE_LEGS legs;
}
