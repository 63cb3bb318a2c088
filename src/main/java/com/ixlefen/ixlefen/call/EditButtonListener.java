/*
 * A separate top-level type from ClickCall.EditButtonListener, despite the identical name and
 * method.
 */
package com.ixlefen.ixlefen.call;

/**
 * 用于更新编辑状态接口
 */

public interface EditButtonListener {

    void getIsEdit(Boolean isEdit);
}
