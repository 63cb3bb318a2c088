/*
 * Stand-in for the picture selector's FunctionConfig: the settings PictureConfig opens the system
 * picker or camera with. Type, count, current selection and video length take effect; the
 * selector's own screens (grid, preview, colours, check box), cropping and compressing have no
 * counterpart in the system intents, so those setters keep nothing. The callers keep crop and
 * compress off.
 */
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {

    int type = 1;
    int maxSelectNum = 9;
    List<LocalMedia> selectMedia = new ArrayList<>();
    int recordVideoSecond;
    int recordVideoDefinition = 1;

    /** 1 picks images, 2 picks videos. */
    public void setType(int type) {
        this.type = type;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** The items already chosen: the picked ones are added after them. */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
    }

    /** Longest video the camera records, in seconds. */
    public void setRecordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
    }

    /** 1 records high quality video, 0 low quality. */
    public void setRecordVideoDefinition(int recordVideoDefinition) {
        this.recordVideoDefinition = recordVideoDefinition;
    }

    public void setSelectMode(int selectMode) {
    }

    public void setCopyMode(int copyMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setPreviewVideo(boolean previewVideo) {
    }

    public void setCheckNumMode(boolean checkNumMode) {
    }

    public void setImageSpanCount(int imageSpanCount) {
    }

    public void setThemeStyle(int color) {
    }

    public void setPreviewColor(int color) {
    }

    public void setCompleteColor(int color) {
    }

    public void setPreviewBottomBgColor(int color) {
    }

    public void setBottomBgColor(int color) {
    }

    public void setCheckedBoxDrawable(int drawable) {
    }

    public void setEnableCrop(boolean enableCrop) {
    }

    public void setCropW(int cropW) {
    }

    public void setCropH(int cropH) {
    }

    public void setCompress(boolean compress) {
    }

    public void setEnablePixelCompress(boolean enable) {
    }

    public void setEnableQualityCompress(boolean enable) {
    }

    public void setCompressFlag(int compressFlag) {
    }

    public void setCompressQuality(int quality) {
    }

    public void setCompressW(int compressW) {
    }

    public void setCompressH(int compressH) {
    }
}
