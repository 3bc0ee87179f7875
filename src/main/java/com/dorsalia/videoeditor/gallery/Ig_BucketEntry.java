/*
 * Holds one gallery folder entry, or through the other constructors an arbitrary object or only a
 * flag; the bucket adapter reads the flag to choose a row's view type.
 */
package com.dorsalia.videoeditor.gallery;

/**
 * A holder for bucket entry data used by the bucket adapters
 */
public class Ig_BucketEntry {
    public int bucketId;
    public String bucketName;
    public String bucketUrl=null;
    boolean flag;
    Object ob;
    public Ig_BucketEntry(int bucketId, String bucketName, String bucketUrl,boolean flag) {
        this.bucketId = bucketId;
        this.bucketName = ensureNotNull(bucketName);
        this.bucketUrl = bucketUrl;
        this.flag=flag;
    }
    public Ig_BucketEntry(Object Objct,boolean flag) {
        this.ob = Objct;
        this.flag=flag;
    }
    public Ig_BucketEntry( boolean flag) {
        this.flag=flag;
    }
    public boolean getFlag(){
        return flag;
    }
    /**
     * Hash and equality use bucketId alone, so entries built by the object or flag-only
     * constructors all keep bucketId 0 and compare equal.
     */
    @Override
    public int hashCode() {
        return bucketId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Ig_BucketEntry)) {
            return false;
        } else {
            return this.bucketId == ((Ig_BucketEntry) o).bucketId;
        }
    }
    public Object getObj(){
        return ob;
    }
    /**
     * Turns a null name into an empty string so bucketName is never null after the full
     * constructor.
     */
    public static String ensureNotNull(String value) {
        return (value == null) ? "" : value;
    }

}
