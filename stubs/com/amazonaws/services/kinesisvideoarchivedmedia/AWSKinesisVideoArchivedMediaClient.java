// Stand-in for AWS Kinesis Video archived media (aws-android-sdk-kinesisvideo-archivedmedia, not served): a client on the real AmazonWebServiceClient that posts GetClip and GetHLSStreamingSessionURL as JSON to its endpoint (the data endpoint the video service gave) and reads the answer.
package com.amazonaws.services.kinesisvideoarchivedmedia;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetClipRequest;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetClipResult;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLRequest;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLResult;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.json.JSONException;
import org.json.JSONObject;

public class AWSKinesisVideoArchivedMediaClient extends AmazonWebServiceClient {
    private final AWSCredentialsProvider credentialsProvider;

    public AWSKinesisVideoArchivedMediaClient(AWSCredentialsProvider credentialsProvider) {
        super(new ClientConfiguration());
        this.credentialsProvider = credentialsProvider;
    }

    public GetClipResult getClip(GetClipRequest request) {
        HttpURLConnection connection = post("getClip", request.getStreamName());
        GetClipResult result = new GetClipResult();
        try {
            result.setPayload(connection.getInputStream());
        } catch (IOException e) {
            throw new AmazonClientException("GetClip of stream " + request.getStreamName() + " failed", e);
        }
        result.setContentType(connection.getContentType());
        return result;
    }

    public GetHLSStreamingSessionURLResult getHLSStreamingSessionURL(GetHLSStreamingSessionURLRequest request) {
        HttpURLConnection connection = post("getHLSStreamingSessionURL", request.getStreamName());
        GetHLSStreamingSessionURLResult result = new GetHLSStreamingSessionURLResult();
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            result.setHLSStreamingSessionURL(new JSONObject(body.useDelimiter("\\A").next()).getString("HLSStreamingSessionURL"));
        } catch (IOException | JSONException e) {
            throw new AmazonClientException("GetHLSStreamingSessionURL of stream " + request.getStreamName() + " failed", e);
        }
        return result;
    }

    /** Posts the call for the stream to the endpoint, with the provider's keys; a service error throws. */
    private HttpURLConnection post(String call, String streamName) {
        String endpoint = getEndpoint().endsWith("/") ? getEndpoint() : getEndpoint() + "/";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + call).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The real client signs the call with these keys; here they are only fetched, so a
            // missing sign-in fails as it would there.
            credentialsProvider.getCredentials();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("StreamName", streamName).toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 300) {
                AmazonServiceException error = new AmazonServiceException(call + " of stream " + streamName + ": " + connection.getResponseMessage());
                error.setStatusCode(connection.getResponseCode());
                throw error;
            }
            return connection;
        } catch (IOException | JSONException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + call + " at " + endpoint, e);
        }
    }
}
