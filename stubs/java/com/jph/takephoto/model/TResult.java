/*
 * Stand-in for TakePhoto (com.jph.takephoto): a take result. No photo is ever taken, so it is empty.
 */
package com.jph.takephoto.model;

public class TResult {
}
