/*
 * Builds a new picture selector FunctionConfig on each call: up to nine selectable items with
 * preview on, no camera entry, cropping and compression off, fixed crop, compress and recording
 * settings, and white for the preview, complete and bottom bar colors. Callers receive their own
 * instance and may change it further before use.
 */
package com.ixlefen.ixlefen.global;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.model.FunctionConfig;
import com.ixlefen.ixlefen.R;

public class PhotoConfig {
    public static FunctionConfig setConfig(Context context) {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCopyMode(0);
        config.setCompress(false);
        //原图大小
        config.setMaxSelectNum(9);
        config.setSelectMode(1);
        config.setShowCamera(false);
        config.setEnablePreview(true);
        config.setShowCamera(false);
        config.setEnableCrop(false);
        config.setPreviewVideo(false);
        config.setCropW(800);
        config.setCropH(800);
        config.setRecordVideoDefinition(1);
        config.setRecordVideoSecond(60);
        config.setCheckNumMode(false);
        // Colors are resolved through the passed context when the config is built, so context must
        // not be null.
        config.setPreviewColor(ContextCompat.getColor(context,R.color.white));
        config.setCompleteColor(ContextCompat.getColor(context,R.color.white));
        config.setPreviewBottomBgColor(ContextCompat.getColor(context,R.color.white));
        config.setBottomBgColor(ContextCompat.getColor(context,R.color.white));
        config.setCompressFlag(1);
        config.setCompressW(400);
        config.setCompressH(400);
        return config;
    }
}
