// Stand-in for Kinesis Video archived media's InvalidArgumentException: the service rejected a request's arguments.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

import com.amazonaws.AmazonServiceException;

public class InvalidArgumentException extends AmazonServiceException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
