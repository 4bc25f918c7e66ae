/*
 * Bean for one drama episode: int epi with its title and content.
 */
package com.seldeno.app.data;


public class DramaEpisodeData implements SerializableEx {
    public int epi;
    public String title;
    public String content;
}
