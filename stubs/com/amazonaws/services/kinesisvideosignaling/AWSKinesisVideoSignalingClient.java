// Stand-in for AWS Kinesis Video signaling (aws-android-sdk-kinesisvideo-signaling, not served): a client on the real AmazonWebServiceClient whose calls fail, as no AWS endpoint can be reached here.
package com.amazonaws.services.kinesisvideosignaling;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.kinesisvideosignaling.model.GetIceServerConfigRequest;
import com.amazonaws.services.kinesisvideosignaling.model.GetIceServerConfigResult;

public class AWSKinesisVideoSignalingClient extends AmazonWebServiceClient {
    private final AWSCredentialsProvider credentialsProvider;

    public AWSKinesisVideoSignalingClient(AWSCredentialsProvider credentialsProvider) {
        super(new ClientConfiguration());
        this.credentialsProvider = credentialsProvider;
    }

    public GetIceServerConfigResult getIceServerConfig(GetIceServerConfigRequest request) {
        throw new AmazonClientException("Unable to execute HTTP request: no AWS endpoint can be reached here (GetIceServerConfig of "
                + request.getChannelARN() + " at " + getEndpoint() + ")");
    }
}
