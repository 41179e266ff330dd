/*
 * Plain holder for an ad's source URL and name, plus one list of tracking URLs for each event,
 * from impression and click through install, playback, skip and error.
 */
package com.quaralix.sdk;

import java.util.List;

public final class TrackingUrls {
    public String sourceUrl;
    public String sourceName;

    public List<String> impressionUrls;
    public List<String> clickUrls;
    public List<String> closeUrls;
    public List<String> downloadUrls;
    public List<String> installUrls;
    public List<String> openUrls;
    public List<String> errorUrls;
    public List<String> skipUrls;
    public List<String> playStartUrls;
    public List<String> playEndUrls;
}
