/*
 * Stand-in for the picture selector's LocalMedia: one picked or shot media file, its path on this
 * device, its type (1 image, 2 video, as in FunctionConfig.setType) and its position in the
 * selection.
 */
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final int type;
    private final int position;

    public LocalMedia(String path, int type, int position) {
        this.path = path;
        this.type = type;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
