// Stand-in for the Kontakt SDK's AbstractApiClient (that SDK is not served): request building, response
// mapping and the shared calls that its ApiClient subclass uses.
package com.kontakt.sdk.core.http;

import com.kontakt.sdk.core.exception.ClientException;
import com.kontakt.sdk.core.interfaces.Function;
import com.kontakt.sdk.core.interfaces.model.Action;
import com.kontakt.sdk.core.interfaces.model.Beacon;
import com.kontakt.sdk.core.interfaces.model.BrowserAction;
import com.kontakt.sdk.core.interfaces.model.Config;
import com.kontakt.sdk.core.interfaces.model.ContentAction;
import com.kontakt.sdk.core.util.HttpUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class AbstractApiClient<B extends Beacon, V, F, M, VC, BC, AC, BA extends BrowserAction<B>, CA extends ContentAction<B>, C extends Config, P, BMC, AMC>
        implements Closeable {

    protected HttpClient httpClient;
    protected final HttpHost host;
    protected final String apiKey;

    protected AbstractApiClient(HttpClient httpClient, String apiKey, String apiHost) {
        this.httpClient = httpClient;
        this.apiKey = apiKey;
        this.host = new HttpHost(apiHost, 443, "https");
    }

    public abstract Result<B> getBeaconByProximity(UUID proximity, int major, int minor) throws ClientException;

    public abstract Result<V> getVenue(UUID id) throws ClientException;

    public abstract Result<C> createConfig(C config) throws ClientException;

    public abstract int applyConfig(C config) throws ClientException;

    public abstract Result<Set<P>> getProfiles() throws ClientException;

    public abstract Result<P> getProfile(String name) throws ClientException;

    public abstract Result<V> createVenue(V venue) throws ClientException;

    public abstract Result<Set<V>> getVenues() throws ClientException;

    public abstract Result<Set<V>> getVenuesWithImages() throws ClientException;

    public abstract Result<CA> createAction(CA action, String beaconId) throws ClientException;

    public abstract Result<M> createManager(M manager) throws ClientException;

    public abstract Result<BA> createAction(BA action, String beaconId) throws ClientException;

    public abstract Result<AC> getActionChangelog(long changelogId) throws ClientException;

    public abstract Result<AMC> getActionMapChangelog(long changelogId, Set<UUID> uuidFilter) throws ClientException;

    public abstract Result<VC> getVenueChangelog(long changelogId) throws ClientException;

    public abstract Result<BC> getBeaconChangelog(long changelogId) throws ClientException;

    public abstract Result<BMC> getBeaconMapChangelog(long changelogId, Set<UUID> uuidFilter) throws ClientException;

    public abstract Result<Map<String, F>> getLatestFirmwareForBeacons(Set<String> uniqueBeaconIds) throws ClientException;

    public abstract Result<F> getFirmware(String fileName) throws ClientException;

    public abstract Result<Action<B>> getAction(UUID actionId) throws ClientException;

    public abstract Result<Set<Action<B>>> getActionsForBeacon(UUID proximity, int major, int minor, boolean withFiles) throws ClientException;

    public abstract Result<Set<C>> getConfig() throws ClientException;

    public abstract Result<C> getConfigForBeacon(String beaconUniqueId) throws ClientException;

    public abstract Result<B> getBeacon(String beaconUniqueId) throws ClientException;

    public abstract Result<Set<B>> getBeaconsForManagers(UUID... managerIds) throws ClientException;

    public abstract Result<M> getManager(UUID id) throws ClientException;

    public abstract Result<Set<M>> getManagers() throws ClientException;

    public abstract Result<Set<M>> getSubordinatesForManager(UUID managerId) throws ClientException;

    @Override
    public abstract void close();

    protected abstract String encodeToBase64(byte[] data);

    protected abstract boolean isSupportedVenueImageType(File file);

    protected abstract boolean isSupportedActionFile(File file);

    /**
     * GET and DELETE carry the parameters in the query string, other methods as a form body. Every
     * request carries the API key.
     */
    protected HttpRequest createRequest(String method, String path, NameValuePair... params) {
        List<NameValuePair> paramList = params == null ? new ArrayList<NameValuePair>() : Arrays.asList(params);
        HttpRequest request;
        if ("GET".equals(method) || "DELETE".equals(method)) {
            String uri = paramList.isEmpty() ? path : path + "?" + URLEncodedUtils.format(paramList, "UTF-8");
            request = new BasicHttpRequest(method, uri);
        } else {
            BasicHttpEntityEnclosingRequest entityRequest = new BasicHttpEntityEnclosingRequest(method, path);
            entityRequest.setEntity(new UrlEncodedFormEntity(paramList, java.nio.charset.StandardCharsets.UTF_8));
            request = entityRequest;
        }
        request.addHeader("Api-Key", apiKey);
        request.addHeader("Accept", "application/json");
        return request;
    }

    /**
     * Maps the body with the two functions when the status is the expected one; any other status
     * gives an absent result with that status.
     */
    protected <X, T> Result<T> transform(HttpResponse response, int expectedStatus, Function<HttpEntity, X> entityFunction,
                                         Function<X, T> resultFunction) throws ClientException {
        int status = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        try {
            if (status != expectedStatus) {
                return Result.absent(status);
            }
            return Result.of(resultFunction.apply(entityFunction.apply(entity)), status);
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException(e);
        } finally {
            EntityUtils.consumeQuietly(entity);
        }
    }

    protected <T> Result<T> transformFromJSON(HttpResponse response, int expectedStatus, Function<JSONObject, T> function) throws ClientException {
        return transform(response, expectedStatus, new Function<HttpEntity, JSONObject>() {
            @Override
            public JSONObject apply(HttpEntity entity) throws Exception {
                return new JSONObject(EntityUtils.toString(entity));
            }
        }, function);
    }

    protected Result<FileData> getVenueImage(UUID venueId) throws ClientException {
        return fetchFile(String.format("/venue/%s/image", venueId.toString()));
    }

    protected Result<FileData> fetchFirmwareFileData(String firmwareName) throws ClientException {
        return fetchFile(String.format("/firmware/%s/file", firmwareName));
    }

    protected Result<FileData> getActionContent(UUID actionId) throws ClientException {
        return fetchFile(String.format("/action/%s/content", actionId.toString()));
    }

    /**
     * Sends the beacon's settings and returns the HTTP status of the answer.
     */
    protected int updateBeacon(B beacon) throws ClientException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(HttpUtils.nameValuePair("uniqueId", beacon.getUniqueId()));
        if (beacon.getProximityUUID() != null) {
            params.add(HttpUtils.nameValuePair("proximity", beacon.getProximityUUID().toString()));
        }
        params.add(HttpUtils.nameValuePair("major", String.valueOf(beacon.getMajor())));
        params.add(HttpUtils.nameValuePair("minor", String.valueOf(beacon.getMinor())));
        params.add(HttpUtils.nameValuePair("interval", String.valueOf(beacon.getInterval())));
        params.add(HttpUtils.nameValuePair("txPower", String.valueOf(beacon.getTxPower())));
        HttpRequest request = createRequest("POST", "/beacon/update", params.toArray(new NameValuePair[params.size()]));
        try {
            HttpResponse response = httpClient.execute(host, request);
            EntityUtils.consumeQuietly(response.getEntity());
            return response.getStatusLine().getStatusCode();
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    protected NameValuePair[] createActionCreationData(CA action, String beaconId) {
        List<NameValuePair> params = actionParams(action, beaconId);
        if (action.getContentCategory() != null) {
            params.add(HttpUtils.nameValuePair("contentCategory", action.getContentCategory().name()));
        }
        if (action.getFileData() != null) {
            params.add(HttpUtils.nameValuePair("file", encodeToBase64(action.getFileData().getData())));
        }
        return params.toArray(new NameValuePair[params.size()]);
    }

    protected NameValuePair[] createActionCreationData(BA action, String beaconId) {
        List<NameValuePair> params = actionParams(action, beaconId);
        params.add(HttpUtils.nameValuePair("url", action.getUrl()));
        return params.toArray(new NameValuePair[params.size()]);
    }

    private List<NameValuePair> actionParams(Action<B> action, String beaconId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(HttpUtils.nameValuePair("beaconId", beaconId));
        params.add(HttpUtils.nameValuePair("actionType", action.getType().name()));
        if (action.getProximity() != null) {
            params.add(HttpUtils.nameValuePair("proximity", action.getProximity().name()));
        }
        return params;
    }

    private Result<FileData> fetchFile(String path) throws ClientException {
        try {
            HttpResponse response = httpClient.execute(host, createRequest("GET", path));
            HttpEntity entity = response.getEntity();
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK || entity == null) {
                EntityUtils.consumeQuietly(entity);
                return Result.absent(status);
            }
            return Result.of(FileData.of(EntityUtils.toByteArray(entity)), status);
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }
}
