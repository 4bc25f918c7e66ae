/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * A postal address (province, city, district), built with Address.Builder.
 */
package com.baidu.location;

public class Address {

    public final String province;
    public final String city;
    public final String district;
    public final String address;

    private Address(Builder builder) {
        this.province = builder.province;
        this.city = builder.city;
        this.district = builder.district;
        StringBuilder sb = new StringBuilder();
        if (province != null) sb.append(province);
        if (city != null) sb.append(city);
        if (district != null) sb.append(district);
        this.address = sb.length() > 0 ? sb.toString() : null;
    }

    public static class Builder {
        private String province;
        private String city;
        private String district;

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
