/*
 * Empty serializable type with no fields of its own.
 */
package com.ralvefen.interstellaroil.http.gsonbean;

import java.io.Serializable;

public class Entity implements Serializable {
}
