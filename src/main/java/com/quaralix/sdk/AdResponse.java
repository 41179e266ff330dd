/*
 * Plain response data: paging indices, time range, token, and lists of ads, urls and codes.
 */
package com.quaralix.sdk;

import java.util.List;

/**
 * 广告请求 - 响应 数据
 */
public final class AdResponse {

    public int pageIndex;
    public int pageCount;
    public long endTime;
    public long startTime;
    public String token;

    public List<TrackInfo> ads;
    public List<String> urls;
    public List<Integer> codes;
    
}
