/*
 * Adds a small clickable footer of app download details under an ad: developer, version, name,
 * filing text, and permission, privacy and function links. createView filters on ad and target
 * types, picks a container and margins from the layout and ad style, builds spannable text and
 * attaches a TextView to the container. Each link span either opens a YoTextDialog with the linked
 * text or opens the URL in a web view. The open dialog is kept in a field, so a new one replaces
 * it and release or onActivityCreated dismisses it.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoTextDialog;
import com.quaralix.sdk.multi.pack.R;

public final class ProductInfoFooter implements ActivityCallback {
    /**
     * Only one dialog is kept at a time, because each link click dismisses this one before showing
     * a new one.
     */
    public YoTextDialog dialog;

    public ProductInfoFooter() {
    }

    @Override
    public void release() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewClick(View view, int clickArea) {

    }

    public final View createView(final Activity activity, ViewGroup parentView, final YoDataProxy yoData) {
        //判断是否需要
        int adType = YoDataProxyHelper.getAdType(yoData);
        int adStyle = YoDataProxyHelper.getAdStyle(yoData);
        // Ad types 6 and 21 never get a footer. A null yoData reaches here as type -1 from the
        // helper, so it passes this check and is stopped by the null test below.
        if (adType == 6 || adType == 21) {
            return null;
        }
        if (activity == null || parentView == null || yoData == null) {
            return null;
        }
        // Only data whose target type and target download type are both 2 gets a footer.
        if (YoDataProxyHelper.getTargetType(yoData) != 2) {
            return null;
        }
        if (YoDataProxyHelper.getTargetDownloadType(yoData) != 2) {
            return null;
        }
        FrameLayout container = parentView.findViewById(R.id.yo_view_down_container);
        // Margins are in dp and default to 8 on every side; setting middle and two to 1 switches
        // on the compact single-line layout.
        int bottomMargin = 8, leftMargin = 8, rightMargin = 8, topMargin = 8, middle = 0, two = 0;
        // Without the download container, the extend container is used with a larger top margin:
        // 88 dp for ad types 1, 3 and 4, and 40 dp otherwise. The other sides keep 8.
        if (container == null) {
            container = parentView.findViewById(R.id.yo_view_extend_container);
            if (adType == 1 || adType == 4
                || adType == 3) {
                topMargin = 88;
            } else {
                topMargin = 40;
            }
        } else if (adStyle == 503
            || adStyle == 504) {
            bottomMargin = leftMargin = rightMargin = topMargin = 0;
            two = 1;
            middle = 1;
        } else if (ErrorCodeSets.isSecondCode(adStyle)) {
            bottomMargin = leftMargin = rightMargin = topMargin = 0;
        }
        // The extend container can also be missing, in which case no footer is shown.
        if (container == null) {
            return null;
        }
        SpannableStringBuilder builder;
        if (two == 1) {
            builder = new SpannableStringBuilder();
            String version = yoData.getProductVersionName();
            if (!TextUtils.isEmpty(version)) {
                builder.append("版本:").append(version).append(" | ");
            }
            // Compact mode uses a fixed grey link color, and each present link is preceded by one
            // space. With version 1.2 and only a privacy URL, the text is "版本:1.2 |  隐私".
            final int linkColor = 0xff999999;
            boolean isFullScreen = ViewBindUtil.isFullScreenType(yoData.getAdType());
            SpannableString permissionSpan = createLinkSpan(activity,
                yoData.getProductPermissionText(),
                yoData.getProductPermissionUrl(), "权限",
                linkColor, isFullScreen);
            if (permissionSpan != null) {
                builder.append(" ").append(permissionSpan);
            }
            SpannableString privacySpan = createLinkSpan(activity,
                yoData.getProductPrivacyText(),
                yoData.getProductPrivacyUrl(), "隐私",
                linkColor, isFullScreen);
            if (privacySpan != null) {
                builder.append(" ").append(privacySpan);
            }
            SpannableString functionSpan = createLinkSpan(activity,
                yoData.getProductFunctionText(),
                yoData.getProductFunctionUrl(), "功能",
                linkColor, isFullScreen);
            if (functionSpan != null) {
                builder.append(" ").append(functionSpan);
            }
        } else {
            // Full mode joins each non-empty field with " | ". For developer A, version 1.2 and a
            // permission URL, the text reads "开发者:A | 版本:1.2 | " followed by the permission label
            // from resources.
            builder = new SpannableStringBuilder();
            String developerName = yoData.getProductDeveloper();
            if (!TextUtils.isEmpty(developerName)) {
                builder.append("开发者:").append(developerName);
            }
            String version = yoData.getProductVersionName();
            if (!TextUtils.isEmpty(version)) {
                builder.append(" | 版本:").append(version);
            }
            String name = yoData.getProductName();
            if (!TextUtils.isEmpty(name)) {
                builder.append(" | 应用名称:").append(name);
            }
            String icp = yoData.getProductIcpText();
            if (!TextUtils.isEmpty(icp)) {
                builder.append(" | 备案信息:").append(icp);
            }
            // The dark grey default stays only when no context is found; otherwise the color comes
            // from the yo_blue_60 resource.
            int linkColor = 0xff333333;
            Context context = ContextUtil.getContext((Context) null);
            if (context != null) {
                linkColor = context.getResources().getColor(R.color.yo_blue_60);
            }
            boolean isFullScreen = ViewBindUtil.isFullScreenType(yoData.getAdType());
            SpannableString permissionSpan = createLinkSpan(activity, yoData.getProductPermissionText(),
                yoData.getProductPermissionUrl(), ResourceHelper.getString(R.string.yo_product_permission),
                linkColor, isFullScreen);
            if (permissionSpan != null) {
                builder.append(" | ").append(permissionSpan);
            }
            SpannableString privacySpan = createLinkSpan(activity,
                yoData.getProductPrivacyText(),
                yoData.getProductPrivacyUrl(), ResourceHelper.getString(R.string.yo_product_privacy),
                linkColor, isFullScreen);
            if (privacySpan != null) {
                builder.append(" | ").append(privacySpan);
            }
            SpannableString functionSpan = createLinkSpan(activity,
                yoData.getProductFunctionText(),
                yoData.getProductFunctionUrl(), ResourceHelper.getString(R.string.yo_product_function),
                linkColor, isFullScreen);
            if (functionSpan != null) {
                builder.append(" | ").append(functionSpan);
            }
        }
        TextView textView = new TextView(activity);
        //点击事件需要设置
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(0xff999999);
        textView.setFocusable(false);
        textView.setClickable(false);
        // A zero highlight color keeps a pressed link from drawing a colored background.
        textView.setHighlightColor(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setText(builder);
        // Only compact mode is limited to one line and cut with an ellipsis at the end.
        if (middle == 1) {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        container.setVisibility(View.VISIBLE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that fits
        // the text.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
            -2);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.topMargin = ViewUtil.dpToPx(activity, topMargin);
        params.leftMargin = ViewUtil.dpToPx(activity, leftMargin);
        params.rightMargin = ViewUtil.dpToPx(activity, rightMargin);
        params.bottomMargin = ViewUtil.dpToPx(activity, bottomMargin);
        container.addView(textView, params);
        // The footer reaches the screen only by being added to the container above; the caller
        // receives null.
        return null;
    }

    /**
     * 创建链接模块
     */
    public final SpannableString createLinkSpan(final Context context, final String text,
        final String url,
        final String label, final int textColor, final boolean isFullScreen) {
        // A link needs some text or a URL, plus a non-empty label. Otherwise null is returned and
        // the caller skips its separator.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        SpannableString span = new SpannableString(label);
        int length = label.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Text takes precedence over the URL. When text is present but the context is not
                // a FragmentActivity, the click does nothing and the URL is not tried.
                if (!TextUtils.isEmpty(text)) {
                    if (context instanceof FragmentActivity) {
                        FragmentManager manager = ((FragmentActivity) context)
                            .getSupportFragmentManager();
                        if (manager != null) {
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                            // The new dialog is stored in the shared field, so the next click,
                            // release or onActivityCreated can dismiss it.
                            dialog = YoTextDialog.showDialog(manager, isFullScreen,
                                label, text);
                        }
                    }
                } else if (!TextUtils.isEmpty(url)) {
                    AdLinkOpener.startWebView(context, url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
                ds.linkColor = Color.TRANSPARENT;
            }
        }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(textColor), 0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
