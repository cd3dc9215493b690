/*
 * Declares one callback that receives a result string.
 */
package com.pelnemex.eventapp.fragments;

public interface onPostResulthandler{
    public abstract void onResultHandle(String Result);
}
