/*
 * Serializable carrier of a path and an int fromId, both public fields.
 */
package com.lanvonix.shangxueyuan.common.bean;

import java.io.Serializable;

public class CropCallbackMessage implements Serializable {
    public String path;
    public int fromId;
}
