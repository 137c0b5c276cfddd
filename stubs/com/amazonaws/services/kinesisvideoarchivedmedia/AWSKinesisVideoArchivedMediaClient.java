// Stand-in for AWS Kinesis Video archived media (aws-android-sdk-kinesisvideo-archivedmedia, not served): a client on the real AmazonWebServiceClient whose calls fail, as no AWS endpoint can be reached here.
package com.amazonaws.services.kinesisvideoarchivedmedia;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetClipRequest;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetClipResult;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLRequest;
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLResult;

public class AWSKinesisVideoArchivedMediaClient extends AmazonWebServiceClient {
    private final AWSCredentialsProvider credentialsProvider;

    public AWSKinesisVideoArchivedMediaClient(AWSCredentialsProvider credentialsProvider) {
        super(new ClientConfiguration());
        this.credentialsProvider = credentialsProvider;
    }

    public GetClipResult getClip(GetClipRequest request) {
        throw unreachable("GetClip of stream " + request.getStreamName());
    }

    public GetHLSStreamingSessionURLResult getHLSStreamingSessionURL(GetHLSStreamingSessionURLRequest request) {
        throw unreachable("GetHLSStreamingSessionURL of stream " + request.getStreamName());
    }

    private AmazonClientException unreachable(String call) {
        return new AmazonClientException("Unable to execute HTTP request: no AWS endpoint can be reached here (" + call + " at " + getEndpoint() + ")");
    }
}
