/*
 * Carries what a web page hands over when sharing; with no setters or constructor, each field
 * stays null until filled from outside this class.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

/**
 * 网页调用分享时传来的内容: {"title":..,"text":..,"url":..,"images":[..]}。
 */
public class ContentResponse {
    private String title;
    private String text;
    private String url;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }
}
