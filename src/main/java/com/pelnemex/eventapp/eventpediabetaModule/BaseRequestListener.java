package com.pelnemex.eventapp.eventpediabetaModule;

import com.pelnemex.eventapp.facebook.AsyncFacebookRunner;

/**
 * Base for the request listeners handed to AsyncFacebookRunner; subclasses handle each outcome.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
