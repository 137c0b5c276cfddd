/*
 * Kinesis Video SDK client built from a credentials provider, with no added members.
 */
package app.kinesis.endpoint

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient

class KinesisVideoClient(
    credentials: AWSCredentialsProvider
) : AWSKinesisVideoClient(credentials) {

}
