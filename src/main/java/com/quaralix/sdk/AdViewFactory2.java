/*
 * Builds ad views from layouts chosen by an orientation code and a template id. createAdView
 * inflates an outer container, picks a main layout for the pair, falls back to a generic layout
 * when nothing matches, then for some templates inflates a child header into a slot of the main
 * layout; orientation 4 can also wrap the result in a dimmed frame. adjustOrientation is applied
 * to a built view afterwards and switches templates 104, 304 and 404 between side-by-side and
 * stacked arrangements by screen orientation.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

public final class AdViewFactory2 {

    /**
     * Returns null when the container layout or its FrameLayout cannot be obtained; otherwise
     * returns the container, or for orientation 4 with some templates a new FrameLayout holding
     * it. Inflating with attachToRoot false leaves attaching the result to the caller.
     */
    public static View createAdView(Context context, ViewGroup container, int orientation, int templateId) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.yo_view_container, container, false);
        if (containerView == null) {
            return null;
        }
        FrameLayout containerLayout = (FrameLayout) containerView.findViewById(R.id.yo_view_container);
        if (containerLayout == null) {
            return null;
        }

        // 选择主布局模板资源ID
        int viewResId = 0;
        // Orientation 2 picks a feed layout by template 1, 2, 3, 6 or 7; orientations 1 and 5 have
        // their own tables; every other orientation, including 3 and 4, shares the last branch
        // keyed on the 300 and 400 templates. For example orientation 3 with template 302 gets
        // yo_view_hor_3, while orientation 1 with 302 matches nothing.
        if (orientation != 2) {
            if (orientation == 1) {
                if (templateId == 101 || templateId == 102) {
                    viewResId = R.layout.yo_view_hor_1;
                } else if (templateId == 104) {
                    viewResId = R.layout.yo_view_ls_104;
                }
            } else if (orientation == 5) {
                // Under orientation 5 any template other than 503 and 504 gets the feed layout, so
                // this branch never leaves the id at 0.
                if (templateId == 503 || templateId == 504) {
                    viewResId = R.layout.yo_view_hor_503;
                }
                 else {
                    // 信息流样式使用上下结构通用布局
                    viewResId = R.layout.yo_view_feed_p;
                }
            } else if (templateId == 301 || templateId == 302) {
                viewResId = R.layout.yo_view_hor_3;
            } else if (templateId == 401 || templateId == 402) {
                viewResId = R.layout.yo_view_hor_3;
            } else if (templateId == 104 || templateId == 304) {
                viewResId = R.layout.yo_view_ls_104;
            } else if (templateId == 404) {
                viewResId = R.layout.yo_view_ls_104;
            }
        } else if (templateId == 1) {
            viewResId = R.layout.yo_view_feed_t_p_b_t;
        } else if (templateId == 2) {
            viewResId = R.layout.yo_view_feed_t_t_b_p;
        } else if (templateId == 6) {
            viewResId = R.layout.yo_view_feed_l_p_r_t;
        } else if (templateId == 7) {
            viewResId = R.layout.yo_view_feed_l_t_r_p;
        } else if (templateId == 3) {
            viewResId = R.layout.yo_view_feed_p;
        }

        // Unmatched pairs, such as orientation 1 with template 302, get the generic layout instead
        // of failing.
        if (viewResId == 0) {
            viewResId = R.layout.yo_view_normal;
        }
        View childView = null;

        if (viewResId == 0) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(viewResId, containerLayout, false);
        if (contentView == null) {
            return null;
        }
        // The main layout is added to the container first; the child-slot lookups below search
        // this content view.
        ViewUtil.addToFrameLayout(containerLayout, contentView);

        // 处理横竖结构的子模板
        if (orientation == 3 || orientation == 4) {
            // When the main layout has no such slot, no child is added, but orientation 4 may
            // still wrap the view below.
            FrameLayout childContainer = (FrameLayout) contentView.findViewById(R.id.yo_ad_child_container);
            if (childContainer != null) {
                // Top margin for the child: 120 for 301, 80 for 302 and 40 for 401 and 402; other
                // templates inflate no child, so the value goes unused.
                int marginTop = 120;
                if (templateId == 301) {
                    // 横结构头部模板
                    childView = LayoutInflater.from(context).inflate(R.layout.yo_view_hor_301, childContainer, false);
                } else if (templateId == 302) {
                    childView = LayoutInflater.from(context).inflate(R.layout.yo_view_ver_302, childContainer, false);
                    marginTop = 80;
                } else if (templateId == 401) {
                    marginTop = 40;
                    childView = LayoutInflater.from(context).inflate(R.layout.yo_view_hor_301, childContainer, false);
                } else if (templateId == 402) {
                    marginTop = 40;
                    childView = LayoutInflater.from(context).inflate(R.layout.yo_view_ver_302, childContainer, false);
                }
                if (childView != null) {
                    ViewUtil.addToFrameLayoutTop(childContainer, childView, marginTop);
                }
            }
            // The caller then receives this new wrapper frame rather than containerView itself.
            if (orientation == 4 && !ErrorCodeSets.isFirstCode(templateId)) {
                FrameLayout rootFrameLayout = new FrameLayout(context);
                // Integer.MIN_VALUE read as an ARGB int has alpha 0x80 and zero RGB, a
                // half-transparent black backdrop.
                rootFrameLayout.setBackgroundColor(Integer.MIN_VALUE);
                int deviceWidth = DeviceUtil.getDisplayWidth(context);
                int deviceHeight = DeviceUtil.getDisplayHeight(context);

                // Division happens before multiplication, so each side is three quarters of the
                // display truncated to a multiple of 6: a 1080 by 2340 display gives 810 by 1752.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deviceWidth / 8 * 6, deviceHeight / 8 * 6);
                layoutParams.gravity = Gravity.CENTER;
                containerView.setLayoutParams(layoutParams);

                containerView.setBackgroundResource(R.drawable.yo_bg_trans_radius);
                // setClipToOutline and setOutlineProvider exist only from API 21; below that the
                // rounded background is drawn but children are not clipped to it.
                if (Build.VERSION.SDK_INT >= 21) {
                    containerView.setClipToOutline(true);
                    containerView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                }
                rootFrameLayout.addView(containerView);
                return rootFrameLayout;
            }
        } 
        else if (orientation == 1) {
            // Templates 101 and 102 get a header child, 101 at the top and 102 60 below it; other
            // templates such as 104 get none.
            FrameLayout adContainer = (FrameLayout) contentView.findViewById(R.id.yo_ad_container);
            if (adContainer != null) {
                int marginTop = 0;
                if (templateId == 101) {
                    childView = LayoutInflater.from(context).inflate(R.layout.yo_view_hor_101, adContainer, false);
                } else if (templateId == 102) {
                    marginTop = 60;
                    childView = LayoutInflater.from(context).inflate(R.layout.yo_view_hor_102, adContainer, false);
                }
                if (childView != null) {
                    ViewUtil.addToFrameLayoutTop(adContainer, childView, marginTop);
                }
            }
        }
        return containerView;
    }

    /**
     * Does nothing for other templates or when either view is missing. A screenOrientation of -1
     * means read the current orientation from the view's context; any other value is used as
     * given, and only 2 counts as landscape.
     */
    public static void adjustOrientation(View view, int templateId, int screenOrientation) {
        YoAdvanceLayout advanceLayout;
        if (view == null) {
            return;
        }
        if (templateId == 104 || templateId == 304 || templateId == 404) {
            LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.yo_ad_layout);
            View advanceView = view.findViewById(R.id.yo_ad_advance_layout);
            if (advanceView instanceof YoAdvanceLayout) {
                advanceLayout = (YoAdvanceLayout) advanceView;
            } else {
                advanceLayout = null;
            }
            if (adLayout != null && advanceLayout != null) {
                boolean landscape = true;
                if (screenOrientation != -1 ? screenOrientation != 2 : ViewUtil.getScreenOrientation(view.getContext(), 2) != 2) {
                    landscape = false;
                }
                if (landscape) {
                    // 0 is LinearLayout.HORIZONTAL, paired with a ratio of 0.5625, that is 9/16;
                    // the stacked form uses 1, VERTICAL, with a ratio of 1.
                    adLayout.setOrientation(0);
                    advanceLayout.setRatio(0.5625f);
                } else {
                    adLayout.setOrientation(1);
                    advanceLayout.setRatio(1.0f);
                }
            }
        }
    }
}
