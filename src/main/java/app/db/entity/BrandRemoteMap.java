/*
 * Plain holder for one BrandRemoteMap row, filled by RemoteManager.readBrandRemoteMaps from cursor
 * columns brand_id, remote_id, device_type, rank and sub_rank, in that order.
 */
package app.db.entity;

/**
 * A remote of a brand for one device type (row of BrandRemoteMap); remotes sort by rank, then
 * subRank.
 */
public class BrandRemoteMap {
    private int brandId;
    /**
     * An int here, while RemoteMap keeps its remoteId as a String.
     */
    private int remoteId;
    private int deviceType;
    private int rank;
    private int subRank;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSubRank() {
        return subRank;
    }

    public void setSubRank(int subRank) {
        this.subRank = subRank;
    }
}
