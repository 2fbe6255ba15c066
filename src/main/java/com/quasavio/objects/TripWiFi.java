/*
 * Declares the TripWiFi type, which has no fields or methods.
 */
package com.quasavio.objects;

public class TripWiFi
{
}
