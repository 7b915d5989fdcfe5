/*
 * Holds two global image-cache constants: a directory name and a size.
 */
package com.ralvefen.interstellaroil.utils.glide;

/**
 * description : 图片缓存配置(全局)
 */

public class GlideCatchConfig {
    public static final String GLIDE_CARCH_DIR = "image_catch";
    public static final int GLIDE_CATCH_SIZE = 150000000;
}
