/*
 * Plain data holder for a splash screen entry: a version number, a title, a display window given
 * by begin and end longs, and an array of image URLs.
 */
package com.hzy.tvmao.control.bean;

public class SplashBean {
    private int splashVersion;
    private String title;
    private long displayBegin;
    private long displayEnd;
    private String[] imgUrls;

    /**
     * Leaves every field at its default (0 or null), so values can be filled in through the
     * setters.
     */
    public SplashBean(){
        
    }
    
    public long getDisplayBegin() {
        return displayBegin;
    }
    
    public long getDisplayEnd() {
        return displayEnd;
    }
    
    public String[] getImgUrls() {
        return imgUrls;
    }
    
    public int getSplashVersion() {
        return splashVersion;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setDisplayBegin(long displayBegin) {
        this.displayBegin = displayBegin;
    }
    
    public void setDisplayEnd(long displayEnd) {
        this.displayEnd = displayEnd;
    }
    
    /**
     * Stores the caller's array itself, so later changes to that array show through getImgUrls.
     */
    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }
    
    public void setSplashVersion(int splashVersion) {
        this.splashVersion = splashVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SplashBean(int splashVersion, String title, long displayBegin,
            long displayEnd, String[] imgUrls) {
        super();
        this.splashVersion = splashVersion;
        this.title = title;
        this.displayBegin = displayBegin;
        this.displayEnd = displayEnd;
        this.imgUrls = imgUrls;
    }

}
