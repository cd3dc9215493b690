/*
 * Static helpers shared by the agent's HTTP connection classes. JSON bodies are wrapped as
 * entities and placed in POST or PUT requests, which are sent with a fresh client; the reply's
 * "data" object is then read back. The helpers that can fail signal it by returning null instead
 * of throwing, so callers have to check each result.
 */
package com.sylefen.embeddedagent;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

abstract class AgentConnection {

    /**
     * Encodes the JSON text as UTF-8 and labels it with a custom content type; it returns null if
     * the entity can't be built.
     */
    protected static HttpEntity JSONToEntity(JSONObject json) {
        StringEntity baseEntity;
        try {
            baseEntity = new StringEntity(json.toString(), "UTF-8");
            baseEntity.setContentType("application/com.sylefen.sdk.json");
            baseEntity.setContentEncoding("UTF-8");
            return baseEntity;
        } catch (Exception e) {
            Log.w("EA","Normal: Exception caught trying JSONToEntity, returning null", e);
            return null;
        }

    }

    protected static HttpPost buildPostRequest(String requestURL, HttpEntity requestEntity) {
        HttpPost sendData = new HttpPost(requestURL);
        sendData.setEntity(requestEntity);
        return sendData;
    }

    protected static HttpPut buildPutRequest(String requestURL, HttpEntity requestEntity) {
        HttpPut sendData = new HttpPut(requestURL);
        sendData.setEntity(requestEntity);
        return sendData;
    }

    protected static HttpResponse makeConnection(HttpUriRequest baseRequest) {
        return makeConnection(baseRequest, null); 
    }

    /**
     * Creates a new client for each request, using the given parameters and a fixed user agent,
     * then runs it. Unknown hosts and refused connections return null silently; any other failure
     * is logged and also returns null.
     */
    protected static HttpResponse makeConnection(HttpUriRequest baseRequest,HttpParams params) {
        HttpResponse baseResponse;
        try {
            HttpClient myClient = new DefaultHttpClient(params);
            String userAgent = "App47 Android Agent version 1.5";
            HttpProtocolParams.setUserAgent(myClient.getParams(), userAgent);
            baseResponse = myClient.execute(baseRequest);  
            return baseResponse;
        } catch (UnknownHostException uhe) {
        } catch (HttpHostConnectException uhce) {
        } catch (Exception e) {
            Log.w("EA","Not to worry: Exception caught trying to make a connection, returning null", e);
        }
        return null;
    } 

   /**
    * Parses the body and returns its "data" object. A null response ends in the null-pointer
    * branch. Text that is not JSON, or JSON without "data", prints the body to standard error and
    * returns null.
    */
   protected static JSONObject responseToJSON(HttpResponse baseHttpResponse) {
        String responseString = "";
        JSONObject baseJSON = null;
        try {
            responseString = responseToString(baseHttpResponse);
            JSONObject returnedJSON = new JSONObject(responseString);
            baseJSON = returnedJSON.getJSONObject("data");
        } catch (NullPointerException npe) {
            return null;
        }
        catch (JSONException jse) {
            System.err.println(responseString);
            return null;
        } catch (Exception e) {
            Log.w("EA","Not to worry: Exception caught trying responseToJSON, returning null", e);
        }    
        return baseJSON;
   }

   /**
    * Reads the whole entity body into a string; an I/O error returns null, and the stream is
    * closed only when reading succeeds.
    */
   protected static String responseToString(HttpResponse baseHttpResponse) {  
        try {
            InputStream is = baseHttpResponse.getEntity().getContent();
            String rawHttpResponse="";
            rawHttpResponse = AgentStreamHelper.convertStreamToString(is);
            is.close();
            return rawHttpResponse;
        } catch (IOException e) {
            return null;
        }

    } 
   
}
