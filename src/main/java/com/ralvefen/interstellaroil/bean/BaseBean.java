/*
 * Common response holding only a message and a code, with the code kept as a string.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class BaseBean extends Entity {

    /**
     * msg : success
     * code : 1
     */

    public String msg;
    public String code;
}
