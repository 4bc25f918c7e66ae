package app.db.entity;

/**
 * One extra value of a remote key (row of RcRemoteKeyExt): the tag says what the value is.
 */
public class RemoteKey {
    private int remoteKeyId;
    private int tag;
    private String value;

    public int getRemoteKeyId() {
        return remoteKeyId;
    }

    public void setRemoteKeyId(int remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
