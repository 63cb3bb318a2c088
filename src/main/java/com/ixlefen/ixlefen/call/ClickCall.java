/*
 * Groups five nested callback interfaces that share one method, getIsEdit(Boolean); because they
 * are distinct types, an implementation of one cannot be passed as another.
 */
package com.ixlefen.ixlefen.call;

public interface ClickCall {

    interface ImageviewListener{
        void getIsEdit(Boolean isEdit);
    }
    interface EditButtonListener{
        void getIsEdit(Boolean isEdit);
    }
    interface FigureListener{
        void getIsEdit(Boolean isEdit);
    }
    interface HotListener{
        void getIsEdit(Boolean isEdit);
    }
    interface SpecialListener{
        void getIsEdit(Boolean isEdit);
    }
}
