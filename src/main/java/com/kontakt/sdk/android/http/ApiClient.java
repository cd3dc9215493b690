/*
 * Talks to the kontakt.io REST API from Android, turning HTTP responses into the SDK's model
 * objects. Each request method builds a request with the inherited createRequest, runs it on the
 * inherited httpClient against host, and hands the response to transformFromJSON for a single JSON
 * object, or to transform for a JSON array that a second function maps to a collection. The API
 * key is kept in a static field that init fills from the manifest, and newInstance needs it to be
 * set. Every instance owns its own AndroidHttpClient until close releases it. Some methods chain
 * several calls, such as venue and firmware lookups that also fetch file data, actions built from
 * a beacon lookup, and a beacon config found by filtering the full config list.
 */
package com.kontakt.sdk.android.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.kontakt.sdk.android.changelog.ActionChangelog;
import com.kontakt.sdk.android.changelog.ActionMapChangelog;
import com.kontakt.sdk.android.changelog.BeaconChangelog;
import com.kontakt.sdk.android.changelog.BeaconMapChangelog;
import com.kontakt.sdk.android.changelog.VenueChangelog;
import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.android.model.BrowserAction;
import com.kontakt.sdk.android.model.Config;
import com.kontakt.sdk.android.model.ContentAction;
import com.kontakt.sdk.android.model.Firmware;
import com.kontakt.sdk.android.model.Manager;
import com.kontakt.sdk.android.model.Profile;
import com.kontakt.sdk.android.model.Venue;
import com.kontakt.sdk.core.data.Validator;
import com.kontakt.sdk.core.exception.ClientException;
import com.kontakt.sdk.core.http.AbstractApiClient;
import com.kontakt.sdk.core.http.FileData;
import com.kontakt.sdk.core.http.Result;
import com.kontakt.sdk.core.interfaces.Function;
import com.kontakt.sdk.core.interfaces.model.Action;
import com.kontakt.sdk.core.util.HttpUtils;
import com.kontakt.sdk.core.util.Preconditions;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the generic base client to the Android model types; the thirteen type arguments fix what
 * each inherited API method returns.
 */
public class ApiClient
        extends AbstractApiClient<Beacon, Venue, Firmware, Manager, VenueChangelog, BeaconChangelog, ActionChangelog, BrowserAction, ContentAction, Config, Profile, BeaconMapChangelog, ActionMapChangelog> {

    /**
     * Shared by all instances and null until init succeeds; newInstance reads it, so init must run
     * first in the process.
     */
    private static String apiKeyStatic = null;
    /**
     * Allowed venue image extensions, compared by exact, case-sensitive set membership in
     * isSupportedVenueImageType.
     */
    private static final Set<String> ALLOWED_VENUE_FILE_EXTENSIONS = new HashSet<>();
    /**
     * Allowed action file extensions; note this set holds "jpeg" but not "jpg", while the venue
     * set holds "jpg" but not "jpeg".
     */
    private static final Set<String> ALLOWED_ACTION_FILE_EXTENSIONS = new HashSet<>();
    /**
     * Built once when the class loads and sent as the user agent by every AndroidHttpClient this
     * class creates.
     */
    private static final String USER_AGENT = getUserAgentInfo();

    static {
        // The static block runs after the field initializers above, so both sets exist before they
        // are filled; getUserAgentInfo does not touch them, so the order of those initializers
        // does not matter.
        ALLOWED_VENUE_FILE_EXTENSIONS.addAll(Arrays.asList("png", "gif", "jpg"));
        ALLOWED_ACTION_FILE_EXTENSIONS.addAll(Arrays.asList("txt", "png", "jpeg", "gif", "mp4", "mp3", "mpeg", "ogg", "webm"));
    }

    /**
     * Initializes API Client and caches in the <code>static</code> cache API key stored in the manifest.
     *
     * @param context
     *         any Android Context object
     */
    public static void init(Context context) {
        // Reads application meta-data through the package manager; GET_META_DATA is needed for
        // metaData to be filled in.
        try {
            ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The key must be stored under the meta-data name "kontakt.io.API_KEY"; it is assigned
            // to the static field before the check, so a failed check leaves an empty or null
            // value there.
            apiKeyStatic = applicationInfo.metaData.getString("kontakt.io.API_KEY");
            // An empty or missing key fails here with the given message, and no client is built.
            Preconditions.checkArgument(!TextUtils.isEmpty(apiKeyStatic),
                    "API key is not present. Please provide the API key in the AndroidManifest.xml");
            // Builds an instance with the key and the fixed host, then closes it at once; only the
            // static key stays behind for later newInstance calls.
            ApiClient apiClient = new ApiClient(apiKeyStatic, "api.kontakt.io");
            //Closes the HTTP client created above.
            apiClient.close();
        }
        catch (PackageManager.NameNotFoundException e) {
            // The stack trace is printed and an IllegalStateException carrying only a message is
            // thrown in its place.
            e.printStackTrace();
            throw new IllegalStateException("Could not find application package name");
        }
    }

    /**
     * Joins a fixed prefix and labeled device fields, each led by "/", into one string; for
     * example, SDK_INT 19 adds "/Android SDK version: 19" after the OS version part.
     */
    private static String getUserAgentInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Android Api Client").append("/OS Version: ").append(System.getProperty("os.version"))
                .append("/Android SDK version: ").append(Build.VERSION.SDK_INT)
                .append("/Release Version: ").append(Build.VERSION.RELEASE)
                .append("/Device: ").append(Build.DEVICE)
                .append("/Model: ").append(Build.MODEL)
                .append("/Product: ").append(Build.PRODUCT)
                .append("/Brand: ").append(Build.BRAND)
                .append("/Display: ").append(Build.DISPLAY)
                .append("/Hardware: ").append(Build.HARDWARE)
                .append("/ID: ").append(Build.ID)
                .append("/Manufacturer: ").append(Build.MANUFACTURER)
                .append("/Serial: ").append(Build.SERIAL)
                .append("/User: ").append(Build.USER)
                .append("/Host: ").append(Build.HOST);
        // The result is computed once and cached in USER_AGENT, so device fields are read only at
        // class load.
        return stringBuilder.toString();
    }

    /**
     * @return new instance of {@link ApiClient}. You should always close it after use. <br/>
     * <p/> See {@link #init(android.content.Context)}
     */
    public static ApiClient newInstance() {
        // Fails with a state error if init was never called or did not store a key; the caller
        // owns the returned instance and must close it.
        Preconditions.checkState(!TextUtils.isEmpty(apiKeyStatic), "API key is null. Please, initialize the client first.");
        // Every instance gets a fresh HTTP client through the private constructor, so instances do
        // not share connections.
        return new ApiClient(apiKeyStatic, "api.kontakt.io");
    }

    /**
     * Private, so instances come only from newInstance or init; the new AndroidHttpClient carries
     * USER_AGENT and is handed to the base class together with the key and host.
     */
    private ApiClient(String apiKey, String apiHost) {
        super(AndroidHttpClient.newInstance(USER_AGENT), apiKey, apiHost);
    }

    @Override
    public Result<Beacon> getBeaconByProximity(final UUID proximity, final int major, final int minor) throws ClientException {
        // Looks a beacon up by its three identifiers, sent as name-value pairs; for example, major
        // 1 and minor 2 become "major"="1" and "minor"="2", with the UUID in its standard string
        // form.
        HttpRequest request = createRequest(
                "GET",
                "/beacon",
                HttpUtils.toNameValuePairsArray(
                        HttpUtils.nameValuePair("proximity", proximity.toString()),
                        HttpUtils.nameValuePair("major", String.valueOf(major)),
                        HttpUtils.nameValuePair("minor", String.valueOf(minor))
                )
        );
        try {
            // Any failure, including one thrown while Beacon.from parses the body, is caught
            // below, printed and wrapped in a ClientException.
            HttpResponse httpResponse = httpClient.execute(host, request);
            // Only a 200 response is treated as success; the parsing function turns the JSON
            // object into a Beacon.
            return transformFromJSON(httpResponse, HttpStatus.SC_OK, new Function<JSONObject, Beacon>() {
                @Override
                public Beacon apply(JSONObject jsonObject) throws Exception {
                    return Beacon.from(jsonObject);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Venue> getVenue(final UUID id) throws ClientException {
        // The venue id goes into the path, for example "/venue/<uuid>".
        HttpRequest request = createRequest("GET", String.format("/venue/%s", id.toString()));
        try {
            // The image is fetched with a separate request just before the venue request and
            // captured as final for the callback below. When it is absent, the venue is returned
            // without image data.
            final Result<FileData> venueImage = getVenueImage(id);
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transformFromJSON(httpResponse, HttpStatus.SC_OK, new Function<JSONObject, Venue>() {
                @Override
                public Venue apply(JSONObject jsonObject) throws Exception {
                    // The venue is first parsed with no image; when the earlier image fetch found
                    // one, a copy is built through the builder with that image attached.
                    Venue venue = Venue.from(jsonObject, null);
                    if (!venueImage.isPresent()) return venue;
                    else return Venue.builder(venue).setImageData(venueImage.get()).build();
                }
            });

        }
        catch (Exception exception) {
            // Every exception, including those from the image fetch above, is wrapped in a
            // ClientException without printing.
            throw new ClientException(exception);
        }
    }

    @Override
    public Result<Config> createConfig(Config config) throws ClientException {
        // The unique id is the one required field; the request is not sent when it is null or
        // empty.
        final String beaconUniqueId = config.getBeaconUniqueId();
        Preconditions.checkNotNullOrEmpty(beaconUniqueId, "Beacon unique Id cannot be null.");
        // Insertion order is kept, so the pairs go out as uniqueId, then interval, major, minor,
        // txPower and proximity, each one only if it passed its check.
        Set<NameValuePair> nameValuePairs = new LinkedHashSet<>();
        nameValuePairs.add(HttpUtils.nameValuePair("uniqueId", beaconUniqueId));
        // Each optional field sits in its own try block, so a value the validator rejects drops
        // just that field; for example, if validateMajor rejects the major value, no "major" pair
        // is sent and the request still goes out with the rest.
        try {
            int advertisingInterval = config.getInterval();
            Validator.validateAdvertisingInterval(advertisingInterval);
            nameValuePairs.add(HttpUtils.nameValuePair("interval", String.valueOf(advertisingInterval)));
        } catch (Exception e) { /* ignore and move forward */ }
        try {
            int major = config.getMajor();
            Validator.validateMajor(major);
            nameValuePairs.add(HttpUtils.nameValuePair("major", String.valueOf(major)));
        } catch (Exception e) {   /* ignore and move forward */    }
        try {
            int minor = config.getMinor();
            Validator.validateMinor(minor);
            nameValuePairs.add(HttpUtils.nameValuePair("minor", String.valueOf(minor)));
        } catch (Exception e) {   /* ignore and move forward */    }
        try {
            int powerLevel = config.getTxPower();
            Validator.validatePowerLevel(powerLevel);
            nameValuePairs.add(HttpUtils.nameValuePair("txPower", String.valueOf(powerLevel)));
        } catch (Exception e) {   /* ignore and move forward */    }
        try {
            UUID proximityUUID = config.getProximityUUID();
            // A null proximity UUID fails this check, and the catch below leaves "proximity" out
            // of the request.
            Preconditions.checkNotNull(proximityUUID);
            nameValuePairs.add(HttpUtils.nameValuePair("proximity", proximityUUID.toString()));
        } catch (Exception e) {   /* ignore and move forward */    }
        // The set is turned into the array form that createRequest takes, sized to the number of
        // pairs that passed.
        HttpRequest request = createRequest("POST", "/config/create", nameValuePairs.toArray(new NameValuePair[nameValuePairs.size()]));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            // Success requires 201 Created; the body is parsed as a JSON array rather than as an
            // object.
            return transform(httpResponse,
                    HttpStatus.SC_CREATED, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Config>() {
                @Override
                public Config apply(JSONArray jsonArray) throws Exception {
                    // The array must hold exactly one element; any other length fails the state
                    // check, so an empty array fails instead of returning an empty result.
                    Preconditions.checkState(jsonArray.length() == 1, "Config should be created as single value.");
                    JSONObject object = jsonArray.getJSONObject(0);
                    return Config.from(object);
                }
            });
        }
        catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public int applyConfig(Config config) throws ClientException {
        // Copies the six config fields into a new Beacon built from scratch, so fields a Config
        // does not carry stay at the builder's defaults.
        Beacon newBeaconState = Beacon.builder()
                .setUniqueId(config.getBeaconUniqueId())
                .setProximityUUID(config.getProximityUUID())
                .setMajor(config.getMajor())
                .setMinor(config.getMinor())
                .setInterval(config.getInterval())
                .setTxPower(config.getTxPower())
                .build();
        // The outcome is whatever int updateBeacon returns for that beacon state.
        return updateBeacon(newBeaconState);
    }

    @Override
    public Result<Set<Profile>> getProfiles() throws ClientException {
        // Fetches every profile in one request.
        HttpRequest request = createRequest("GET", "/profile");
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse,
                    HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Set<Profile>>() {
                @Override
                public Set<Profile> apply(JSONArray jsonArray) throws Exception {
                    // A LinkedHashSet keeps the order of the response array and collapses profiles
                    // that are equal.
                    Set<Profile> profileSet = new LinkedHashSet<>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Profile profile = Profile.from(object);
                        profileSet.add(profile);
                    }
                    return profileSet;
                }
            });
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Profile> getProfile(String name) throws ClientException {
        // The name is formatted straight into the path with no encoding, for example
        // "/profile/<name>".
        HttpRequest request = createRequest("GET", String.format("/profile/%s", name));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transformFromJSON(httpResponse, HttpStatus.SC_OK, new Function<JSONObject, Profile>() {
                @Override
                public Profile apply(JSONObject jsonObject) throws Exception {
                    return Profile.from(jsonObject);
                }
            });
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Venue> createVenue(final Venue venue) throws ClientException {
        // A HashSet, so the order of the pairs in the request is not fixed.
        Set<NameValuePair> nameValuePairs = new HashSet<>();
        nameValuePairs.add(HttpUtils.nameValuePair("name", venue.getName()));
        nameValuePairs.add(HttpUtils.nameValuePair("description", venue.getDescription()));
        // A null image makes checkNotNull throw, and the empty catch then sends the venue without
        // a "file" pair; an image that is present is sent as Base64 text.
        try {
            FileData imageData = venue.getImageData();
            Preconditions.checkNotNull(imageData, "Image will not be updated");
            nameValuePairs.add(HttpUtils.nameValuePair("file", encodeToBase64(imageData.getData())));
        }
        catch (Exception ignored) {
        }
        // Sent as a POST that expects 201 Created below.
        HttpRequest request = createRequest("POST", "/venue/create", nameValuePairs.toArray(new NameValuePair[nameValuePairs.size()]));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_CREATED, new Function<JSONObject, Venue>() {
                @Override
                public Venue apply(JSONObject jsonObject) throws Exception {
                    // The returned venue carries the caller's image data, not image data read from
                    // the response.
                    return Venue.from(jsonObject, venue.getImageData());
                }
            });
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Set<Venue>> getVenues() throws ClientException {
        // String.format with no arguments just returns "/venue" unchanged.
        HttpRequest request = createRequest("GET", String.format("/venue"));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse, HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Set<Venue>>() {
                @Override
                public Set<Venue> apply(JSONArray jsonArray) throws Exception {
                    // Venues are parsed without images; the set is wrapped as unmodifiable, so
                    // callers cannot add to it.
                    Set<Venue> venues = new HashSet<>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Venue venue = Venue.from(object, null);
                        venues.add(venue);
                    }

                    return Collections.unmodifiableSet(venues);
                }
            });
        }
        catch (Exception exception) {
            throw new ClientException(exception);
        }
    }

    @Override
    public Result<Set<Venue>> getVenuesWithImages() throws ClientException {
        // Same request as getVenues, but each venue also triggers its own image request, so N
        // venues take N + 1 requests in all.
        HttpRequest request = createRequest("GET", String.format("/venue"));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse, HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Set<Venue>>() {
                @Override
                public Set<Venue> apply(JSONArray jsonArray) throws Exception {
                    Set<Venue> venues = new HashSet<>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The venue id is read from the "id" field; a missing or malformed value
                        // throws and ends the whole call as a ClientException.
                        UUID venueId = UUID.fromString(object.getString("id"));
                        Result<FileData> fileDataResult = getVenueImage(venueId);
                        // A venue whose image is not found is still added, with null image data.
                        Venue venue = Venue.from(object, fileDataResult.isPresent() ? fileDataResult.get() : null);
                        venues.add(venue);
                    }

                    return Collections.unmodifiableSet(venues);
                }
            });
        }
        catch (Exception exception) {
            throw new ClientException(exception);
        }
    }

    @Override
    public Result<ContentAction> createAction(ContentAction action, String beaconId) throws ClientException {
        // The form fields come from the inherited createActionCreationData, which takes the action
        // and the beacon id.
        HttpRequest request = createRequest(
                "POST",
                "/action/create",
                createActionCreationData(action, beaconId)
        );
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            // Needs 201 Created; the body is parsed as a content action.
            return transformFromJSON(httpResponse, HttpStatus.SC_CREATED, new Function<JSONObject, ContentAction>() {
                @Override
                public ContentAction apply(JSONObject jsonObject) throws Exception {
                    return ContentAction.from(jsonObject);
                }
            });
        }
        catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Manager> createManager(final Manager manager) throws ClientException {
        // All four manager fields are checked before any request is built, so a null role or an
        // empty name, last name or e-mail sends nothing.
        Preconditions.checkNotNullOrEmpty(manager.getFirstName(), "Manager's first name is null");
        Preconditions.checkNotNullOrEmpty(manager.getLastName(), "Manager's last name is null");
        Preconditions.checkNotNullOrEmpty(manager.getEmail(), "Manager's e-mail is null");
        Preconditions.checkNotNull(manager.getRole(), "Manager's role is null");
        // The role is sent as its enum constant name.
        HttpRequest request = createRequest("POST", "/manager/create",
                HttpUtils.nameValuePair("firstName", manager.getFirstName()),
                HttpUtils.nameValuePair("lastName", manager.getLastName()),
                HttpUtils.nameValuePair("email", manager.getEmail()),
                HttpUtils.nameValuePair("role", manager.getRole().name()));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_CREATED,
                    new Function<JSONObject, Manager>() {
                        @Override
                        public Manager apply(JSONObject jsonObject) throws Exception {
                            return Manager.from(jsonObject);
                        }
                    }
            );
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<BrowserAction> createAction(BrowserAction action, String beaconId) throws ClientException {
        // Same endpoint and form building as the content action overload; only the parse step
        // differs.
        HttpRequest request = createRequest("POST", "/action/create", createActionCreationData(action, beaconId));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transformFromJSON(httpResponse, HttpStatus.SC_CREATED, new Function<JSONObject, BrowserAction>() {
                @Override
                public BrowserAction apply(JSONObject jsonObject) throws Exception {
                    return BrowserAction.from(jsonObject);
                }
            });
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<ActionChangelog> getActionChangelog(long changelogId) throws ClientException {
        // The id is formatted as a decimal; for example, 42 gives "/changelog/42/action".
        HttpRequest request = createRequest("GET", String.format("/changelog/%d/action", changelogId));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK, new Function<JSONObject, ActionChangelog>() {
                @Override
                public ActionChangelog apply(JSONObject jsonObject) throws Exception {
                    return ActionChangelog.from(jsonObject);
                }
            });
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<ActionMapChangelog> getActionMapChangelog(long changelogId, final Set<UUID> uuidFilter) throws ClientException {
        // Uses the same path as getActionChangelog but adds one "beaconId" pair per UUID in the
        // filter; the same filter is then passed to the parser.
        HttpRequest request = createRequest(
                "GET",
                String.format("/changelog/%d/action", changelogId),
                HttpUtils.toNameValuePairsArray("beaconId", uuidFilter)
        );
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK, new Function<JSONObject, ActionMapChangelog>() {
                @Override
                public ActionMapChangelog apply(JSONObject jsonObject) {
                    return ActionMapChangelog.from(jsonObject, uuidFilter);
                }
            });
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<VenueChangelog> getVenueChangelog(long changelogId) throws ClientException {
        // Venue changelog for the given id, for example "/changelog/7/venue".
        HttpRequest request = createRequest("GET", String.format("/changelog/%d/venue", changelogId));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK, new Function<JSONObject, VenueChangelog>() {
                @Override
                public VenueChangelog apply(JSONObject jsonObject) {
                    return VenueChangelog.from(jsonObject);
                }
            });
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<BeaconChangelog> getBeaconChangelog(long changelogId) throws ClientException {
        // Beacon changelog path; same pattern as the venue and action versions.
        HttpRequest request = createRequest("GET", String.format("/changelog/%d/beacon", changelogId));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK, new Function<JSONObject, BeaconChangelog>() {
                @Override
                public BeaconChangelog apply(JSONObject jsonObject) {
                    return BeaconChangelog.from(jsonObject);
                }
            });
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<BeaconMapChangelog> getBeaconMapChangelog(long changelogId, final Set<UUID> uuidFilter) throws ClientException {
        // Shares the beacon changelog path but filters by "venueId", one pair per UUID, and passes
        // the filter on to the parser.
        HttpRequest request = createRequest(
                "GET",
                String.format("/changelog/%d/beacon", changelogId),
                HttpUtils.toNameValuePairsArray("venueId", uuidFilter)
        );
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK, new Function<JSONObject, BeaconMapChangelog>() {
                @Override
                public BeaconMapChangelog apply(JSONObject jsonObject) {
                    return BeaconMapChangelog.from(jsonObject, uuidFilter);
                }
            });
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Map<String, Firmware>> getLatestFirmwareForBeacons(final Set<String> uniqueBeaconIds) throws ClientException {
        // Sends one "uniqueId" pair per requested beacon.
        HttpRequest request = createRequest(
                "GET",
                "/firmware/last",
                HttpUtils.toNameValuePairsArray("uniqueId", uniqueBeaconIds)
        );
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transformFromJSON(httpResponse, HttpStatus.SC_OK, new Function<JSONObject, Map<String, Firmware>>() {
                @Override
                public Map<String, Firmware> apply(JSONObject jsonObject) throws ClientException {
                    // Every requested id gets an entry, so ids missing from the response map to
                    // null instead of being absent.
                    Map<String, Firmware> firmwareMap = new HashMap<>();
                    for (String uniqueId : uniqueBeaconIds) {
                        firmwareMap.put(uniqueId, null);
                        // For each id present in the response, the firmware file is fetched by its
                        // "name" field, which costs one extra request per firmware.
                        if (jsonObject.has(uniqueId)) {
                            try {
                                JSONObject beaconFirmwareData = jsonObject.getJSONObject(uniqueId);
                                Result<FileData> firmwareFileData = fetchFirmwareFileData(beaconFirmwareData.getString("name"));
                                firmwareMap.put(uniqueId, Firmware.from(beaconFirmwareData, firmwareFileData.isPresent() ? firmwareFileData.get() : null));
                            }
                            catch (JSONException e) {
                                // A JSONException is wrapped here, and the outer catch then wraps
                                // the result again in a second ClientException.
                                throw new ClientException(e);
                            }
                        }
                    }
                    return firmwareMap;
                }
            });
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Firmware> getFirmware(String fileName) throws ClientException {
        // A null or empty file name fails here before any request is made.
        Preconditions.checkNotNullOrEmpty(fileName, "Firmware name is null or empty");
        HttpRequest request = createRequest("GET", String.format("/firmware/%s", fileName));
        // The file data is fetched before the metadata request and outside the try block, so a
        // ClientException it throws reaches the caller unwrapped.
        final Result<FileData> firmwareFile = fetchFirmwareFileData(fileName);
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transformFromJSON(httpResponse, HttpStatus.SC_OK, new Function<JSONObject, Firmware>() {
                @Override
                public Firmware apply(JSONObject jsonObject) throws Exception {
                    // A firmware whose file is not found is still returned, with null file data.
                    return Firmware.from(jsonObject, firmwareFile.isPresent() ? firmwareFile.get() : null);
                }
            });
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Action<Beacon>> getAction(UUID actionId) throws ClientException {
        // A null id fails here, before the path is formatted.
        Preconditions.checkArgument(actionId != null, "Action Id is null.");
        HttpRequest request = createRequest("GET", String.format("/action/%s", actionId.toString()));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK, new Function<JSONObject, Action<Beacon>>() {
                @Override
                public Action<Beacon> apply(JSONObject jsonObject) throws Exception {
                    // Picks the concrete action type from "actionType"; any value other than
                    // "CONTENT" or "BROWSER" makes the function return null.
                    String actionType = jsonObject.getString("actionType");
                    if ("CONTENT".equals(actionType)) {
                        return ContentAction.from(jsonObject);
                    }
                    else if ("BROWSER".equals(actionType)) {
                        return BrowserAction.from(jsonObject);
                    }
                    return null;
                }
            });
        }
        catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Set<Action<Beacon>>> getActionsForBeacon(UUID proximity, int major, int minor, boolean withFiles) throws ClientException {
        // Starts with a beacon lookup; when the beacon is absent, a Result with no value is
        // returned, carrying the lookup's status code and its message with "(Beacon not found)"
        // appended.
        Set<Action<Beacon>> actions = new HashSet<>();
        Result<Beacon> beaconResult = getBeaconByProximity(proximity, major, minor);
        if (!beaconResult.isPresent()) return Result.of(null, beaconResult.getStatusCode(), beaconResult.getMessage() + "(Beacon not found)");
        Beacon beacon = beaconResult.get();
        List<ContentAction> contentActions = beacon.getContentActions();
        // The actions are copied before the beacon's own list is cleared, so the loop walks the
        // copy while the beacon ends up with an empty list.
        List<ContentAction> existingContentActions = new LinkedList<>(contentActions);
        contentActions.clear();
        for (ContentAction contentAction : existingContentActions) {
            // With withFiles set, each content action costs one getActionContent request;
            // otherwise a not-found result stands in, so the file data stays null.
            Result<FileData> fileDataResult = (withFiles) ? getActionContent(contentAction.getId()) : Result.<FileData>notFound(FileData.class);
            // Each content action is rebuilt with its file data and a reference to the beacon that
            // was looked up.
            contentAction = ContentAction.builder(contentAction).setFileData(
                    fileDataResult.isPresent() ?
                            fileDataResult.get() :
                            null
            ).setBeacon(beacon).build();
            actions.add(contentAction);
        }
        List<BrowserAction> browserActions = beacon.getBrowserActions();
        List<BrowserAction> existingBrowserAction = new LinkedList<>(browserActions);
        browserActions.clear();
        for (BrowserAction browserAction : existingBrowserAction) {
            // Browser actions are rebuilt from their id, proximity and URL only, linked to the
            // same beacon; no file request is made for them.
            BrowserAction action = BrowserAction.builder()
                    .setId(browserAction.getId())
                    .setProximity(browserAction.getProximity())
                    .setBeacon(beacon)
                    .setUrl(browserAction.getUrl())
                    .build();
            actions.add(action);
        }
        beacon.getBrowserActions().clear();
        beacon.getContentActions().clear();
        // The set is returned with 200 even when the beacon has no actions, so an empty set means
        // a beacon was found with nothing attached.
        return Result.of(actions, HttpStatus.SC_OK);
    }

    @Override
    public Result<Set<Config>> getConfig() throws ClientException {
        // Fetches every config in one request; getConfigForBeacon builds on this.
        HttpRequest request = createRequest("GET", "/config");
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse, HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Set<Config>>() {
                @Override
                public Set<Config> apply(JSONArray jsonArray) throws Exception {
                    // A HashSet, so the order of the response is not kept and configs that are
                    // equal collapse.
                    Set<Config> configSet = new HashSet<>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Config config = Config.from(object);
                        configSet.add(config);
                    }
                    return configSet;
                }
            });
        }
        catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Config> getConfigForBeacon(String beaconUniqueId) throws ClientException {
        // Downloads the full config list and scans it, so each call costs one request whatever the
        // list size.
        Preconditions.checkNotNullOrEmpty(beaconUniqueId, "Beacon unique Id is null or empty");
        Result<Set<Config>> configResult = getConfig();
        // A config list that is absent is reported as not found, the same as finding no matching
        // config.
        if (!configResult.isPresent()) return Result.notFound(Config.class);
        Set<Config> configSet = configResult.get();
        for (Config config : configSet) {
            // The first config whose beacon unique id equals the argument is returned with 200.
            if (config.getBeaconUniqueId().equals(beaconUniqueId)) {
                return Result.of(config, HttpStatus.SC_OK);
            }
        }
        return Result.notFound(Config.class);
    }

    @Override
    public Result<Beacon> getBeacon(String beaconUniqueId) throws ClientException {
        // The unique id is formatted into the path with no encoding, for example
        // "/beacon/<uniqueId>".
        HttpRequest request = createRequest("GET", String.format("/beacon/%s", beaconUniqueId));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transformFromJSON(httpResponse, HttpStatus.SC_OK, new Function<JSONObject, Beacon>() {
                @Override
                public Beacon apply(JSONObject jsonObject) throws Exception {
                    return Beacon.from(jsonObject);
                }
            });
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Set<Beacon>> getBeaconsForManagers(UUID... uuids) throws ClientException {
        // Only a null array is rejected; the ids are put into a set, so a UUID passed twice
        // becomes a single "managerId" pair.
        Preconditions.checkNotNull(uuids, "Managers array cannot be empty");
        HttpRequest request = createRequest("GET", "/beacon", HttpUtils.toNameValuePairsArray("managerId", new HashSet<>(Arrays.asList(uuids))));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse, HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Set<Beacon>>() {
                @Override
                public Set<Beacon> apply(JSONArray jsonArray) throws Exception {
                    // A HashSet, so beacons that are equal collapse and the order of the response
                    // is not kept.
                    Set<Beacon> beacons = new HashSet<>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        Beacon beacon = Beacon.from(jsonArray.getJSONObject(i));
                        beacons.add(beacon);
                    }
                    return beacons;
                }
            });
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Manager> getManager(UUID id) throws ClientException {
        // Formats the manager UUID into the path, for example "/manager/<uuid>".
        HttpRequest request = createRequest("GET", String.format("/manager/%s", id.toString()));
        try {
            HttpResponse response = httpClient.execute(host, request);
            return transformFromJSON(response, HttpStatus.SC_OK,
                    new Function<JSONObject, Manager>() {
                        @Override
                        public Manager apply(JSONObject jsonObject) throws Exception {
                            return Manager.from(jsonObject);
                        }
                    }
            );
        }
        catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public Result<Set<Manager>> getManagers() throws ClientException {
        HttpRequest request = createRequest("GET", "/manager");
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse,
                    HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                        @Override
                        public JSONArray apply(HttpEntity httpEntity) throws Exception {
                            return new JSONArray(EntityUtils.toString(httpEntity));
                        }
                    }, new Function<JSONArray, Set<Manager>>() {
                        @Override
                        public Set<Manager> apply(JSONArray jsonArray) throws Exception {
                            // The managers are returned as an unmodifiable set in no fixed order.
                            Set<Manager> managers = new HashSet<>();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                managers.add(Manager.from(jsonArray.getJSONObject(i)));
                            }
                            return Collections.unmodifiableSet(managers);
                        }
                    });
        }
        catch (Exception exception) {
            throw new ClientException(exception);
        }
    }

    @Override
    public Result<Set<Manager>> getSubordinatesForManager(UUID managerId) throws ClientException {
        // A null manager id fails here, before the path is formatted.
        Preconditions.checkNotNull(managerId, "Manager id is null");
        HttpRequest request = createRequest("GET", String.format("/manager/%s/subordinate", managerId.toString()));
        try {
            HttpResponse httpResponse = httpClient.execute(host, request);
            return transform(httpResponse, HttpStatus.SC_OK, new Function<HttpEntity, JSONArray>() {
                @Override
                public JSONArray apply(HttpEntity httpEntity) throws Exception {
                    return new JSONArray(EntityUtils.toString(httpEntity));
                }
            }, new Function<JSONArray, Set<Manager>>() {
                @Override
                public Set<Manager> apply(JSONArray jsonArray) throws Exception {
                    // Manager.from takes the whole array and yields the set directly, unlike the
                    // loop used in getManagers.
                    return Manager.from(jsonArray);
                }
            });
        }
        catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public void close() {
        ((AndroidHttpClient) httpClient).close();
        httpClient = null;
    }

    @Override
    protected String encodeToBase64(byte[] imageData) {
        // Base64.DEFAULT adds line breaks to long output, so the encoded image sent in a form
        // field spans several lines.
        return Base64.encodeToString(imageData, Base64.DEFAULT);
    }

    @Override
    protected boolean isSupportedVenueImageType(File file) {
        // The extension is the text after the last dot of the file name; for example, "/sdcard/map.png"
        // gives "png". A name with no extension yields an empty string and is rejected.
        String fileName = file.getName();
        // lastIndexOf takes only the final part, so "map.old.png" gives "png"; a name ending in a
        // dot gives an empty extension, and the case-sensitive check rejects "MAP.PNG".
        int dotIndex = fileName.lastIndexOf('.');
        String fileExtension = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
        return !TextUtils.isEmpty(fileExtension) && ALLOWED_VENUE_FILE_EXTENSIONS.contains(fileExtension);
    }

    @Override
    protected boolean isSupportedActionFile(File file) {
        // MimeTypeMap reads the extension from the path as if it were a URL and returns an empty
        // string when it finds none; the set check is case-sensitive, as in the venue check.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        return !TextUtils.isEmpty(fileExtension) && ALLOWED_ACTION_FILE_EXTENSIONS.contains(fileExtension);
    }
}
