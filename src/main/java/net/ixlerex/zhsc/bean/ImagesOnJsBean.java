/*
 * Holds an image-viewer request. currentIndex arrives as a string and must be parsed before it is
 * used as a list index.
 */
package net.ixlerex.zhsc.bean;

import java.util.List;

/**
 * 网页调用看大图时传来的参数: {"currentIndex":"0","images":["..",".."]}。
 */
public class ImagesOnJsBean {
    private String currentIndex;
    private List<String> images;

    public String getCurrentIndex() {
        return currentIndex;
    }

    public List<String> getImages() {
        return images;
    }
}
