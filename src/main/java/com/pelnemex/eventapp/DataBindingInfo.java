/*
 * Empty class in the app package, with no fields or methods.
 */
package com.pelnemex.eventapp;

public class DataBindingInfo {}
