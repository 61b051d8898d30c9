/*
 * One carousel picture as Gson reads it from the answer, holding only the address of its image.
 */
package com.pelnenia.jztrip.models.api.bean.result;

/**
 * 首页轮播图
 */
public class HomePic {
    private String picPath;

    public String getPicPath() {
        return picPath;
    }
}
