package com.hzy.tvmao.control.param;

/**
 * Request for the IR data of one or more remotes.
 */
public class IrDataParam {

    /** Comma separated remote ids. */
    private final String rids;
    private final int typeId;
    private int brandId = -1;
    private boolean keyGroup;
    private boolean compress;

    public IrDataParam(String rids, int typeId) {
        this.rids = rids;
        this.typeId = typeId;
    }

    public String getRids() {
        return rids;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getBrandId() {
        return brandId;
    }

    public IrDataParam setBrandId(int brandId) {
        this.brandId = brandId;
        return this;
    }

    public boolean isKeyGroup() {
        return keyGroup;
    }

    /**
     * Also fetch the key groups (panel layout) of the remotes.
     */
    public IrDataParam setKeyGroup(boolean keyGroup) {
        this.keyGroup = keyGroup;
        return this;
    }

    public boolean isCompress() {
        return compress;
    }

    public IrDataParam setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }
}
