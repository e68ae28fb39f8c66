package com.solvavo.middleware.cloud;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

/**
 * Access to the cloud store the configuration is read from in cloud mode.
 */
public class CloudUtils {

	/**
	 * An S3 client with the SDK's default region and credentials chain.
	 */
	public static AmazonS3 getAmazonS3Client() {
		return AmazonS3ClientBuilder.defaultClient();
	}
}
