/*
 * Describes one row of a combined channel-and-program list and builds the full row sequence from a
 * TvWallChannels and a TvWallPrograms. Each item carries an ItemType. Content rows hold a channel
 * or a program, title rows hold a label from string resources, and bottom and line rows use
 * EndKind to mark their section. buildItems emits the channel section, an optional separator, then
 * the program section.
 */
package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;
import com.seldeno.app.data.TvWallFavList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvWallItem {

    private TvWallFavList.TvWallFavChannel channel;
    private TvWallFavList.TvWallFavProgram program;

    private ItemType type;
    private String title;
    private Date date;
    private EndKind lineKind;

    public EndKind getLineKind() {
        return lineKind;
    }

    public ItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public TvWallFavList.TvWallFavChannel getChannel() {
        return channel;
    }

    public TvWallFavList.TvWallFavProgram getProgram() {
        return program;
    }

    public void setLineKind(EndKind lineKind) {
        this.lineKind = lineKind;
    }

    public void setType(ItemType type) {
        this.type = type;
    }


    public void setDate(Date date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannel(TvWallFavList.TvWallFavChannel channel) {
        this.channel = channel;
    }

    public void setProgram(TvWallFavList.TvWallFavProgram program) {
        this.program = program;
    }

    public static enum ItemType{
        TITLE,CHANNEL_CONTENT,PROGRAM_CONTENT,BOTTOM,LINE
    }
    
    public static enum EndKind{
        CHANNEL,PROGRAM
    }
    
    /**
     * Both arguments must be non-null. Example: two channels with isEnd false and one program with
     * isEnd true give seven rows: TITLE, CHANNEL_CONTENT, CHANNEL_CONTENT, BOTTOM(CHANNEL),
     * LINE(CHANNEL), TITLE, PROGRAM_CONTENT. If both lists are empty, the result is empty.
     */
    public static List<TvWallItem> buildItems(TvWallChannels tvWallCels,
            TvWallPrograms tvWallPros) {
        List<TvWallItem> items = new ArrayList<TvWallItem>();
        if (tvWallCels.getChannels() != null && !tvWallCels.getChannels().isEmpty()) {
            TvWallItem titemPro = new TvWallItem();
            titemPro.setType(ItemType.TITLE);
            // The section title is looked up from app resources, so buildItems needs TmApp to be
            // initialised.
            titemPro.setTitle(TmApp.getInstance().getResources()
                    .getString(R.string.content_text_channel));
            items.add(titemPro);
            List<TvWallFavList.TvWallFavChannel> channels = tvWallCels.getChannels();
            for (int i = 0; i < channels.size();i++) {
                TvWallItem item = new TvWallItem();
                item.setType(ItemType.CHANNEL_CONTENT);
                TvWallFavList.TvWallFavChannel channel = channels.get(i);
                item.setChannel(channel);
                item.setDate(tvWallCels.getDate());
                items.add(item);
            }
            // A BOTTOM row is added only while isEnd is false, that is, while more channels
            // remain.
            if (!tvWallCels.isEnd()) {
                TvWallItem item = new TvWallItem();
                item.setType(ItemType.BOTTOM);
                item.setLineKind(EndKind.CHANNEL);
                items.add(item);
            }
        }
        
        // The separator appears only when both sections are non-empty, so a lone section never
        // gets a LINE row. The separator is tagged EndKind.CHANNEL.
        if(tvWallCels.getChannels() != null 
                && !tvWallCels.getChannels().isEmpty() 
                && tvWallPros.getPrograms() != null
                && !tvWallPros.getPrograms().isEmpty()){
            TvWallItem item = new TvWallItem();
            item.setType(ItemType.LINE);
            item.setLineKind(EndKind.CHANNEL);
            items.add(item);
        }
        
        if (tvWallPros.getPrograms() != null && !tvWallPros.getPrograms().isEmpty()) {
            TvWallItem titemPro = new TvWallItem();
            titemPro.setType(ItemType.TITLE);
            titemPro.setTitle(TmApp.getInstance()
                    .getResources().getString(R.string.text_favpage_pgm));
            items.add(titemPro);
            List<TvWallFavList.TvWallFavProgram> programs = tvWallPros.getPrograms();
            for (int i = 0; i <  programs.size(); i++) {
                TvWallItem item = new TvWallItem();
                item.setType(ItemType.PROGRAM_CONTENT);
                TvWallFavList.TvWallFavProgram program = programs.get(i);
                // Program rows get no date, unlike channel rows, which copy the TvWallChannels
                // date.
                item.setProgram(program);
                items.add(item);
            }
            // Mirrors the channel case, with the BOTTOM row tagged EndKind.PROGRAM.
            if (!tvWallPros.isEnd()) {
                TvWallItem item = new TvWallItem();
                item.setType(ItemType.BOTTOM);
                item.setLineKind(EndKind.PROGRAM);
                items.add(item);
            }
        }

        return items;
    }
}
