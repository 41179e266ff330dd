/*
 * Presents a native ad's data through the NativeAd interface by reading adInstance, inherited from
 * AdAdapterBase, and its adData. Text getters read adData.targetType or adData.styleInfo and
 * return null whenever any link in that chain is null, and the numeric getters return -1 or 0 in
 * that case. Rendering goes through renderer, which bindData builds with AdViewFactory, so
 * getAdvanceView and registerViewForInteraction do nothing useful until bindData has run. Image,
 * video, style, price and ICP text come from AdResponseParser.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeInteractionListener;
import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.view.YoAdView;
import com.quaralix.sdk.multi.pack.R;

import java.util.List;
import java.util.Map;

public final class NativeAdAdapter extends AdAdapterBase<NativeInteractionListener, NativeAd> implements NativeAd {
    /**
     * Null until bindData runs, and replaced on every bindData call.
     */
    public AdViewBinder renderer;

    @Override
    public void resume() {
        // The renderer needs no resume handling.
    }

    @Override
    public void pause() {
        // The renderer needs no pause handling.
    }

    @Override
    public void destroy() {
        // The renderer releases nothing here.
    }

    /**
     * Reports true even when no ad data or renderer is present.
     */
    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void setInteractionListener(BaseInteractionListener baseAdInteractionListener) {
        // The cast requires a NativeInteractionListener, and any other listener type throws
        // ClassCastException.
        super.bindInteractionListener((NativeInteractionListener) baseAdInteractionListener);
    }

    @Override
    public boolean isRealPrice() {
        return true;
    }

    /**
     * Title, description, button text and source come from adData.targetType; a null adInstance,
     * adData or targetType gives null.
     */
    @Override
    public String getTitle() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.targetType == null) ? null : this.adInstance.adData.targetType.title;
    }

    @Override
    public String getDescription() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.targetType == null) ? null : this.adInstance.adData.targetType.desc;
    }

    @Override
    public String getButtonText() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.targetType == null) ? null : this.adInstance.adData.targetType.clickTxt;
    }

    @Override
    public int getInteractionType() {
        // Without adData this reports 0; otherwise it passes adData.closeMode through unchanged.
        if (this.adInstance == null || this.adInstance.adData == null) {
            return 0;
        }
        return this.adInstance.adData.closeMode;
    }

    @Override
    public String getSource() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.targetType == null) ? null : this.adInstance.adData.targetType.source;
    }

    @Override
    public String getProductIconUrl() {
        // The icon URL is read from styleInfo.subtitle, and the product name below from
        // styleInfo.titleInfo.
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.subtitle;
    }

    @Override
    public String getProductName() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.titleInfo;
    }

    @Override
    public String getImageUrl() {
        return AdResponseParser.getImageUrl(this.adInstance);
    }

    @Override
    public List<String> getImageUrlList() {
        // Returns the list held in targetType.imgList itself, so a caller that changes it changes
        // the ad data.
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.targetType == null) ? null : this.adInstance.adData.targetType.imgList;
    }

    @Override
    public int getAdLogoResource() {
        return R.mipmap.yo_logo;
    }

    @Override
    public String getVideoUrl() {
        return AdResponseParser.getVideoUrl(this.adInstance);
    }

    /**
     * Duration is not read from the ad, so -1 is always returned.
     */
    @Override
    public long getVideoDuration() {
        return -1L;
    }

    @Override
    public int getAdStyle() {
        // -1 is the fallback style handed to AdResponseParser.
        return AdResponseParser.getAdStyle(this.adInstance, -1);
    }

    @Override
    public View getAdvanceView(Context context, ViewGroup viewGroup) {
        // Returns null until bindData has created a renderer.
        if (renderer != null) {
            return renderer.createView(context, viewGroup);
        }
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, NativeViewProvider nativeViewProvider) {
        if (renderer == null) {
            return;
        }
        YoAdView adView;
        // Registration needs a non-null provider and a non-null renderer.adView; if either is
        // missing, the call is ignored.
        if (nativeViewProvider != null && (adView = renderer.adView) != null) {
            adView.registerViewForInteraction(viewGroup, nativeViewProvider);
        }
    }

    @Override
    public int getPrice() {
        return AdResponseParser.getPrice(this.adInstance);
    }

    /**
     * Bid outcomes go to the base class's notifyBidWin and notifyBidLoss with unchanged arguments.
     */
    @Override
    public void bidWin(String str, int i) {
        notifyBidWin(str, i);
    }

    @Override
    public void bidLoss(int i, String str, int i2) {
        notifyBidLoss(i, str, i2);
    }

    /**
     * The version code is read from styleInfo.cschannels, or is -1 when styleInfo cannot be
     * reached.
     */
    @Override
    public int getProductVersionCode() {
        if (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) {
            return -1;
        }
        return this.adInstance.adData.styleInfo.cschannels;
    }

    /**
     * Version name, developer, privacy and permission texts and URLs, and function text all come
     * from styleInfo fields, and are null when any link is missing.
     */
    @Override
    public String getProductVersionName() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.packageNameInfo;
    }

    @Override
    public String getProductDeveloper() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.pkgCompanyInfo;
    }

    @Override
    public String getProductPrivacyUrl() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.privacyAddress;
    }

    @Override
    public String getProductPrivacyText() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.privacyAddressTitle;
    }

    @Override
    public String getProductPermissionUrl() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.interfeProventryAddress;
    }

    @Override
    public String getProductPermissionText() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.interfeProventryAddressTitle;
    }

    /**
     * Function and ICP URLs are always null; only their texts are provided.
     */
    @Override
    public String getProductFunctionUrl() {
        return null;
    }

    @Override
    public String getProductFunctionText() {
        return (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) ? null : this.adInstance.adData.styleInfo.functionDescInfoTitle;
    }

    @Override
    public String getProductIcpUrl() {
        return null;
    }

    @Override
    public String getProductIcpText() {
        return AdResponseParser.getIcpText(this.adInstance);
    }

    @Override
    public long getProductFileSize() {
        // File size is styleInfo.appSize, or -1 when it cannot be reached.
        if (this.adInstance == null || this.adInstance.adData == null || this.adInstance.adData.styleInfo == null) {
            return -1;
        }
        return this.adInstance.adData.styleInfo.appSize;
    }

    /**
     * Returns the inherited adInfo field rather than reading adInstance.
     */
    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public void bindData(int type, AdInstanceProxy adInstanceProxy) {
        this.renderer = AdViewFactory.createAdView(type, adInstanceProxy);
    }
}
