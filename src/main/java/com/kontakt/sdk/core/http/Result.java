/*
 * Wraps the outcome of an HTTP call: an optional payload, the status code and a message. Static
 * factories build instances, and when no message is given, the text is looked up in a static table
 * keyed by status code. Codes missing from that table get an empty message. Callers should check
 * isPresent before calling get, because get fails whenever the payload is null, whatever the
 * status.
 */
package com.kontakt.sdk.core.http;

import com.kontakt.sdk.core.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class Result<T> implements com.kontakt.sdk.core.interfaces.http.Result<T> {
    /**
     * Filled once in the static block below and only read afterwards; a lookup for a code that is
     * not listed returns null.
     */
    private static final Map<Integer, String> API_STATUS_INFO_MAP = new HashMap<Integer, String>();
    private final T result;
    private final int httpStatus;
    private final String message;

    static {
        API_STATUS_INFO_MAP.put(200, "Request has been valid and successful");
        API_STATUS_INFO_MAP.put(201, "Entity has been created successfully");
        API_STATUS_INFO_MAP.put(303, "Request has been valid, but needed to be redirected elsewhere");
        API_STATUS_INFO_MAP.put(400, "Request contains invalid values or is in invalid format");
        API_STATUS_INFO_MAP.put(401, "Unauthorized access. Most likely Api-Key hasn’t been sent or empty");
        API_STATUS_INFO_MAP.put(403, "The request was a valid request, but the server is refusing to respond to it");
        API_STATUS_INFO_MAP.put(404, "Resource not found");
        API_STATUS_INFO_MAP.put(405, "A request was made of a resource using a request method not supported by that resource; for example, using GET on a form which requires data to be presented via POST, or using PUT on a read-only resource.");
        API_STATUS_INFO_MAP.put(409, "Request could not be processed because of conflict");
        API_STATUS_INFO_MAP.put(415, "Version or Mediatype not found");
        API_STATUS_INFO_MAP.put(422, "Parameters validation error");
        API_STATUS_INFO_MAP.put(500, "Internal Server Error occured");
        API_STATUS_INFO_MAP.put(502, "The server was acting as a gateway or proxy and received an invalid response from the upstream server.");
        API_STATUS_INFO_MAP.put(504, "The server is currently unavailable (because it is overloaded or down for maintenance). Generally, this is a temporary state");
    }

    /**
     * The type argument only fixes T for the caller. The result always has a null payload and
     * status 404, so its message is "Resource not found".
     */
    public static <T> Result<T> notFound(Class<T> type) {
        return new Result<T>(null, 404);
    }

    public static <T> Result<T> of(T requestResult, int httpStatus) {
        // Example: of(x, 201) gets "Entity has been created successfully"; of(x, 418) finds no
        // entry, passes null, and the constructor turns that into "".
        return of(requestResult, httpStatus, API_STATUS_INFO_MAP.get(httpStatus));
    }

    public static <T> Result<T> of(T requestResult, int httpStatus, String message) {
        return new Result<T>(requestResult, httpStatus, message);
    }

    public static <T> Result<T> absent(int httpStatus) {
        return new Result<T>(null, httpStatus);
    }

    public static <T> Result<T> absent(int httpStatus, String message) {
        return new Result<T>(null, httpStatus, message);
    }

    private Result(T result, int httpStatus) {
        this(result, httpStatus, API_STATUS_INFO_MAP.get(httpStatus));
    }

    private Result(T result, int httpStatus, String message) {
        this.result = result;
        this.httpStatus = httpStatus;
        // Turns a missing message into "", so getMessage never returns null.
        this.message = (message == null) ? "" : message;
    }

    @Override
    public T get() {
        // Throws through Preconditions when the payload is null, even for a 2xx status. The
        // exception text uses the table entry for the code, not this instance's message.
        Preconditions.checkState(isPresent(), String.format("Invalid http status: %d (%s). Result is null.", httpStatus, API_STATUS_INFO_MAP.get(httpStatus)));
        return result;
    }

    @Override
    public int getStatusCode() {
        return httpStatus;
    }

    @Override
    public boolean isPresent() {
        // Presence depends only on the payload, not on the status code.
        return result != null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
