package io.agora.education.classroom.bean.msg;

/**
 * The image of an image chat message: the URL it was uploaded to.
 */
public class ImageMsgInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
