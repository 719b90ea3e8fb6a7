/*
 * Keeps a single size: setFileSize and setPatchSize both overwrite it, and getSize returns 0 until
 * either runs.
 */
package app.model;

/**
 * Size of the patch (diff package) offered for an update. The market provider calls it the patch
 * size, the update server the diff file size; both land in the same field.
 */
public class PatchInfo {

    private long mSize;

    public void setFileSize(long size) {
        mSize = size;
    }

    public void setPatchSize(long size) {
        mSize = size;
    }

    public long getSize() {
        return mSize;
    }
}
