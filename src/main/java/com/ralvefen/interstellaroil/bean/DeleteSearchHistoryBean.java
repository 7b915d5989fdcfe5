/*
 * Result of deleting search history, with a numeric code and message.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class DeleteSearchHistoryBean extends Entity{


    /**
     * code : 1
     * msg : 删除成功
     * data : []
     */

    public int code;
    public String msg;
    /**
     * A list of strings, which the sample shows as empty.
     */
    public List<String> data;
}
