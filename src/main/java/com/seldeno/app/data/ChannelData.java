/*
 * Bean for a list of channels; each Channel carries an int id, a ctyId string, name, logo and two
 * short codes, fee and type.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class ChannelData implements SerializableEx {
    public List<Channel> chn = new ArrayList<>();

    public static class Channel implements SerializableEx {
        public int id;
        public String ctyId;
        public String name;
        public String logo;
        public short fee;
        public short type;
    }
}
