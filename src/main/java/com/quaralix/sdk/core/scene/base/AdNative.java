/*
 * Material of a native ad: title, description, button text, image and video references, and
 * product details such as version, developer, file size and privacy, permission, function and ICP
 * links with their texts.
 */
package com.quaralix.sdk.core.scene.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.NativeViewProvider;

import java.util.List;
import java.util.Map;

/**
 * 原生广告素材
 */
public interface AdNative {
    int getAdLogoResource();

    String getTitle();

    String getDescription();

    String getButtonText();

    String getSource();

    String getProductIconUrl();

    String getProductName();

    String getImageUrl();

    List<String> getImageUrlList();

    String getVideoUrl();

    long getVideoDuration();

    int getAdStyle();

    int getInteractionType();

    int getProductVersionCode();

    String getProductVersionName();

    String getProductDeveloper();

    String getProductPrivacyUrl();

    String getProductPrivacyText();

    String getProductPermissionUrl();

    String getProductPermissionText();

    String getProductFunctionUrl();

    String getProductFunctionText();

    String getProductIcpUrl();

    String getProductIcpText();

    long getProductFileSize();

    View getAdvanceView(Context context, ViewGroup container);

    Map<String, Object> getMediaExtraInfo();

    /**
     * Connects the ad to container, using the provider's lists to pick the click and close Views.
     */
    void registerViewForInteraction(ViewGroup container, NativeViewProvider nativeViewProvider);
}
