/*
 * One leg of a route: its distance and duration strings and the list of steps that make it up.
 */
package com.quasavio.objects;

import java.util.List;

public class TRF_GOOGLE_LEGS {
    public String distance;
    public String duration;
    public List<TRF_GOOGLE_STEPS> steps;
}
