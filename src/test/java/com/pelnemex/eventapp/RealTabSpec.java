package com.pelnemex.eventapp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * With the real TabHost (RealTabHost) the tab spec must be real too: Robolectric's TabSpec shadow
 * keeps the indicator view from the real addTab. Registered for every test in robolectric.properties.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
