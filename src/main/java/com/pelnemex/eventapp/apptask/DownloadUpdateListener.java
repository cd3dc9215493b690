/*
 * Declares a single no-argument callback, actionPerformAfterUpdate, for callers to implement.
 */
package com.pelnemex.eventapp.apptask;

public interface DownloadUpdateListener
{
   public void actionPerformAfterUpdate();
}
