/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

public class Notifyfactory {}
