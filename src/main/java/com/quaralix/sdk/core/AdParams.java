/*
 * Parameters for one ad request: slot id, user id, ad count, accepted size, an extra string, an
 * AdStyle code and an InteractionStyle code. The Builder collects them and the constructor copies
 * them. Fields are public and not final, and nativeType has a setter, so a built object can still
 * be changed.
 */
package com.quaralix.sdk.core;

public class AdParams {
    public String adId;
    public String userId;
    /**
     * The constructor overwrites every field from the Builder, so these initial values never
     * survive; the Builder's defaults are the ones that take effect.
     */
    public int adCount = 1;
    /**
     * Width and height stay 0 unless the Builder sets them.
     */
    public int acceptedWidth;
    public int acceptedHeight;
    public String extra;
    public int adStyle = AdStyle.UNKNOWN;
    public int nativeType = InteractionStyle.INTERACTION_UNKNOWN;

    public AdParams(Builder builder) {
        this.adId = builder.adId;
        this.userId = builder.userId;
        this.acceptedWidth = builder.acceptedWidth;
        this.acceptedHeight = builder.acceptedHeight;
        this.extra = builder.extra;
        this.adCount = builder.adCount;
        this.adStyle = builder.adStyle;
        this.nativeType = builder.nativeType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAdId() {
        return adId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAcceptedWidth() {
        return acceptedWidth;
    }

    public int getAcceptedHeight() {
        return acceptedHeight;
    }

    public String getExtra() {
        return extra;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getNativeType() {
        return nativeType;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public static final class Builder {
        public String adId;
        public String userId;
        public int adCount = 1;
        public int acceptedWidth;
        public int acceptedHeight;
        public String extra;
        public int adStyle = AdStyle.UNKNOWN;
        /**
         * 1 is the value of InteractionStyle.INTERACTION_SHAKE. Params built without calling
         * setNativeType carry that value, not INTERACTION_UNKNOWN.
         */
        public int nativeType = 1;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAcceptedWidth(int acceptedWidth) {
            this.acceptedWidth = acceptedWidth;
            return this;
        }

        public Builder setAcceptedHeight(int acceptedHeight) {
            this.acceptedHeight = acceptedHeight;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdStyle(int adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        public Builder setNativeType(int nativeType) {
            this.nativeType = nativeType;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
