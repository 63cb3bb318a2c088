package com.ixlefen.ixlefen.bean.circle;

/**
 * One member's moments (H5PersonalCircleActivity): the same answer as the circle's moment lists, so the
 * fields and nested types are CirclMonment's.
 */
public class PesonalCircle extends CirclMonment {
}
