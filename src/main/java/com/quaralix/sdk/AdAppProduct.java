/*
 * Plain mutable holder for one advertised app: display text, image, package and version, expiry
 * time, and click, landing and deep-link targets.
 */
package com.quaralix.sdk;

public final class AdAppProduct {

    public int type;
    public String title;
    public String subtitle;
    public String brand;
    public String category;
    public String description;
    public String imageUrl;
    public String packageName;
    public String version;
    public long expireTime;
    public String clickUrl;
    public String landingPage;
    public String deepLink;
}
