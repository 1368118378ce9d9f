package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared place for the ads of every screen. The ad ids come from
 * AppTimeHandler.appStructureBase, which callers check before asking for an ad.
 */
public class AppAdOrganizer {

    private static AppAdOrganizer instance;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    public static AppAdOrganizer getInstance() {
        if (instance == null) {
            instance = new AppAdOrganizer();
        }
        return instance;
    }

    /**
     * The Google interstitial is made once, on the application context, and reused by every
     * screen. Callers load it through loadAdMobAd.
     */
    public InterstitialAd getAdMobInstance(Context context) {
        // The ad unit id is read only when the interstitial is created, and a later change to
        // appStructureBase does not reach it. appStructureBase must be non-null on the first call.
        if (adMobInterstitial == null) {
            adMobInterstitial = new InterstitialAd(context.getApplicationContext());
            adMobInterstitial.setAdUnitId(AppTimeHandler.appStructureBase.getInter_id());
        }
        return adMobInterstitial;
    }

    /**
     * The Facebook interstitial is made once and reused, so the listener a caller sets through
     * buildLoadAdConfig applies to its following loadAd and show calls.
     */
    public com.facebook.ads.InterstitialAd getFbInstance(Context context) {
        // As with the Google interstitial, the id is taken once, and appStructureBase must be
        // non-null on the first call.
        if (fbInterstitial == null) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context.getApplicationContext(), AppTimeHandler.appStructureBase.getFb_inter_id());
        }
        return fbInterstitial;
    }

    public void loadAdMobAd() {
        // Does nothing until getAdMobInstance has created the interstitial.
        if (adMobInterstitial != null) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Replaces the container's content with a banner of the given size and starts its load.
     */
    public void loadAdMobBannerAd(Activity activity, FrameLayout container, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AppTimeHandler.appStructureBase.getBanner_id());
        adView.setAdSize(adSize);
        // Clearing first keeps a single banner in the container when a screen loads it again.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * An adaptive banner as wide as the container, or as the screen while the container is not
     * laid out yet.
     */
    public AdSize getAdSize(Activity activity, FrameLayout container) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        float adWidthPixels = container.getWidth();
        // A container that is not laid out yet, or is hidden, reports width 0. The screen width
        // stands in so a zero-wide banner is never requested.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The SDK takes the width in dp. For example, 1080 px at density 2.625 gives 411.4, which
        // the cast truncates to 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (adWidthPixels / outMetrics.density));
    }

    /**
     * The banner of a screen whose layout holds the ad containers (adrelative,
     * fbnative_banner_ad_container, adViewAdaptiveBanner): a Facebook native banner first, else a
     * Google banner; with both flags off the ad area is hidden.
     */
    public void loadScreenBanner(Activity activity, boolean fbBanner, boolean googleBanner) {
        // Each of these ids must exist in the activity's layout. A missing one gives null, and the
        // visibility calls below would throw.
        FrameLayout adrelative = activity.findViewById(R.id.adrelative);
        NativeAdLayout fbnativeAdLayout = activity.findViewById(R.id.fbnative_banner_ad_container);
        FrameLayout adViewAdaptiveBanner = activity.findViewById(R.id.adViewAdaptiveBanner);
        // Facebook takes priority when both flags are on.
        if (fbBanner) {
            fbnativeAdLayout.setVisibility(View.VISIBLE);
            adrelative.setVisibility(View.VISIBLE);
            NativeBannerAd fbnativeBannerAd = new NativeBannerAd(activity, AppTimeHandler.appStructureBase.getFb_banner_id());
            fbnativeBannerAd.loadAd(fbnativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The views are built only once the load has finished, because the ad's texts
                    // and icon are not available before that.
                    fbinflateAd(activity, fbnativeBannerAd, fbnativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            }).build());
        } else if (googleBanner) {
            // The size is taken before the container is made visible, so its width may still be 0
            // and the screen width is used.
            loadAdMobBannerAd(activity, adViewAdaptiveBanner, getAdSize(activity, adViewAdaptiveBanner));
            adViewAdaptiveBanner.setVisibility(View.VISIBLE);
            adrelative.setVisibility(View.VISIBLE);
        } else {
            adrelative.setVisibility(View.GONE);
        }
    }

    /**
     * The banner form has an icon but no media view. The null mediaView makes the body line show
     * the social context.
     */
    public void fbinflateAd(Context context, NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        LinearLayout adView = new LinearLayout(context);
        MediaView iconView = new MediaView(context, null);
        List<View> clickableViews = fillFbAdLayout(context, nativeBannerAd, nativeAdLayout, adView, iconView, null);
        nativeBannerAd.registerViewForInteraction(adView, iconView, clickableViews);
    }

    /**
     * The full native form adds a media view. Passing both media and icon to
     * registerViewForInteraction lets the SDK fill them.
     */
    public void inflateNativeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        LinearLayout adView = new LinearLayout(context);
        MediaView iconView = new MediaView(context, null);
        MediaView mediaView = new MediaView(context, null);
        List<View> clickableViews = fillFbAdLayout(context, nativeAd, nativeAdLayout, adView, iconView, mediaView);
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
    }

    public void inflateNativeAdVideoList(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        inflateNativeAd(context, nativeAd, nativeAdLayout);
    }

    /**
     * Fills the ad view in the container as the SDK samples do: AdChoices, then the icon beside
     * the advertiser name, the social context (banner) or body text, and the sponsored label,
     * then the media (native ads only) and the call-to-action button. Returns the views that
     * take clicks.
     */
    private List<View> fillFbAdLayout(Context context, NativeAdBase ad, NativeAdLayout container, LinearLayout adView, MediaView iconView, MediaView mediaView) {
        // Unregistering first lets the same ad be bound again without the old views still taking
        // clicks. Clearing the container keeps repeated loads from stacking.
        ad.unregisterView();
        container.removeAllViews();
        adView.setOrientation(LinearLayout.VERTICAL);
        container.addView(adView);
        // AdChoices goes first, at the top of the ad.
        adView.addView(new AdOptionsView(context, ad, container));

        LinearLayout header = new LinearLayout(context);
        // 48 dp in pixels, for example 48 × 3.0 = 144 px on a density-3 screen.
        int iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        header.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getAdvertiserName());
        TextView body = new TextView(context);
        // A null mediaView marks the banner form, which shows the social context instead of the
        // body text.
        body.setText(mediaView == null ? ad.getAdSocialContext() : ad.getAdBodyText());
        TextView sponsored = new TextView(context);
        sponsored.setText(ad.getSponsoredTranslation());
        texts.addView(title);
        texts.addView(body);
        texts.addView(sponsored);
        header.addView(texts);
        adView.addView(header);

        if (mediaView != null) {
            adView.addView(mediaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        Button callToAction = new Button(context);
        callToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the ad the same height whether or not it has a call to
        // action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adView.addView(callToAction);

        // Only the title and the button are passed as clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        return clickableViews;
    }

    /**
     * Binds the ad's headline, body and call to action to the views of the inflated ad layout,
     * hiding the ones the ad leaves empty.
     */
    public void loadAdMobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Registering each asset view tells the SDK which view shows which asset. The ids must be
        // in the layout inflated into adView, or the casts below fail.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Body and call to action are optional assets. INVISIBLE keeps their space, so the layout
        // does not shift between ads.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    public void loadAdMobNativeAdvideolist(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        loadAdMobNativeAd(nativeAd, adView);
    }
}
