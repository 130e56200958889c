/*
 * Groups four public lists of path strings, none initialized, so each starts null.
 */
package com.lanvonix.shangxueyuan.bean;

import java.util.List;

public class PathsBean{
    public List<String> imageList;
    public List<String> videoList;
    public List<String> voiceList;
    public List<String> commentsVoiceList;
}
