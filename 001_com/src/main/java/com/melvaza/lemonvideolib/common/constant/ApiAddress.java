/*
 * Holds two base HTTP addresses, one for API calls, one for resources.
 */
package com.melvaza.lemonvideolib.common.constant;

public interface ApiAddress {

    String APIURL = "http://video.api.example/";
    String RESOURCE = "http://media.api.example:8088/";
}
