/*
 * Subclasses must handle item clicks; the bottom button callback does nothing unless overridden.
 */
package com.ixlefen.ixlefen.util.loading;

public abstract class MyItemDialogListener {
    //点击对话框列表子项时回调此方法
    public abstract void onItemClick(CharSequence constraints, int clickPosition);

    //点击底部按钮时回调此方法
    public void onBottomBtnClick(){

    }
}
