/*
 * Archived media SDK client built from a credentials provider, with no added members.
 */
package app.kinesis.endpoint

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient

class KinesisArchivedMediaClient(
    credentialProvider: AWSCredentialsProvider

) : AWSKinesisVideoArchivedMediaClient(credentialProvider) {

}
