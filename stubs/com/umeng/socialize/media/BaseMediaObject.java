/*
 * Stand-in for the Umeng share SDK: the common base of shared media.
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
}
