/*
 * Holds only a string code and a message, with no data field.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class ReleaseOilBean extends Entity{

    public String code;
    public String msg;
}
