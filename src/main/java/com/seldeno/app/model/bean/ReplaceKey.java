/*
 * Holds a replacement of the string in from with the one in to, at a position. Equality and
 * hashing cover all three fields, so instances can serve as set members or map keys.
 */
package com.seldeno.app.model.bean;

import java.util.Objects;

public class ReplaceKey {
    private String from;
    private String to;
    private int position;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can equal a ReplaceKey. ChannelKey, by contrast,
        // requires the same class.
        if (!(o instanceof ReplaceKey)) return false;
        ReplaceKey that = (ReplaceKey) o;
        // Objects.equals lets null from or to values compare equal to each other.
        return getPosition() == that.getPosition() &&
                Objects.equals(getFrom(), that.getFrom()) &&
                Objects.equals(getTo(), that.getTo());
    }

    public String getFrom() {
        return from;
    }

    public int getPosition() {
        return position;
    }

    public String getTo() {
        return to;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys give equal hashes.
        return Objects.hash(getFrom(), getTo(), getPosition());
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        return "ReplaceKey{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", position=" + position +
                '}';
    }
}
