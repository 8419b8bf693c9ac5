package blobconfig;

/**
 * Settings of the blob store; the code reads none yet.
 */
public class BlobSettings {
}
