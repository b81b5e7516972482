/*
 * Wraps the KsAdSDK load and show calls for four ad formats: a full-screen video used as an
 * interstitial, a native message, a splash and a rewarded video. Each load method parses the
 * ADParam code as a numeric position id and requests ads. On success it stores the first ad in a
 * SparseArray keyed by param.getId(). The matching open method later looks the ad up by the same
 * id, attaches interaction listeners, shows it and reports results through ADParam status calls.
 * initKsSDK must run before any load, and a load for an id must finish before its open can find
 * anything.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.core.common.ui.UIConmentUtil;

import java.util.ArrayList;
import java.util.List;

public class KSAgent {
	/**
	 * Static, so the SDK is initialised at most once per process for every agent instance; it is
	 * cleared only after KsAdSDK.init returns, so an init that throws leaves it pending for
	 * another call.
	 */
	private static boolean sdkInitPending = true;
	/**
	 * Loaded rewarded videos keyed by ADParam id; filled by loadVideo and removed by the dismiss
	 * or play-error callbacks set up in openVideo.
	 */
	SparseArray<KsRewardVideoAd> rewardVideoAds = new SparseArray<KsRewardVideoAd>();
	private String logTag = "KuaiShouAgent";
	/**
	 * Splash ads from loadSplash, read by openSplash; nothing in this class removes entries.
	 */
	private SparseArray<KsSplashScreenAd> splashAds = new SparseArray<KsSplashScreenAd>();
	/**
	 * Interstitial ads from loadInterstitial; removed on dismiss or play error, so an ad that
	 * failed to open stays for another attempt.
	 */
	private SparseArray<KsFullScreenVideoAd> fullScreenAds = new SparseArray<KsFullScreenVideoAd>();
	/**
	 * Per-id flag set false when an interstitial is opened and true once its video starts;
	 * onPageDismiss reads it to choose between openSuccess and openFail.
	 */
	private SparseArray<Boolean> fullScreenShown = new SparseArray<Boolean>();
	/**
	 * Native data waiting to be displayed; openMsg removes the entry as it reads it, so each
	 * loaded message can be opened once.
	 */
	private SparseArray<NativeAdData> nativeAdDatas = new SparseArray<NativeAdData>();
	/**
	 * Message views currently attached to a container, kept so closeMsg can detach them by id.
	 */
	private SparseArray<NativeMsgView> msgViews = new SparseArray<NativeMsgView>();
	/**
	 * One flag for the whole agent, not per id: openVideo resets it, onRewardVerify sets it, and
	 * onPageDismiss reads it to decide success or failure.
	 */
	private boolean rewardVerified = false;
	public static void initKsSDK(Application application, String appId){
		if (!sdkInitPending) {
			return;
		}

		KsAdSDK.init(application, new SdkConfig.Builder()
				.appId(appId)
				.showNotification(true) // 是否显示下载通知
				.debug(true)
				.build());
		sdkInitPending = false;
	}

	/**
	 * Detaches the view openMsg stored for this id, forgets it and marks the param closed; openMsg
	 * also wires this to the view's close button.
	 */
	public void closeMsg(final ADParam param) {

		UIConmentUtil.removeView(msgViews.get(param.getId()));
		msgViews.remove(param.getId());
		param.setStatusClosed();
	}

	/**
	 * Reduces the configuration orientation to landscape or portrait. It uses the given activity,
	 * else the SDK manager's current activity, and falls back to portrait when neither exists; any
	 * value other than landscape, such as undefined, maps to portrait.
	 */
	int getOrientation(Activity activity) {
		if (activity == null) {
			if (SDKManager.getInstance().getCurrentActivity() != null) {
				int oriens = SDKManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
				return oriens == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
			}

		}else {
			int oriens = activity.getResources().getConfiguration().orientation;
			return oriens == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		}
		return Configuration.ORIENTATION_PORTRAIT;
	}

	public void loadInterstitial(final ADParam param) {
		// The code must be a decimal position id; whitespace is trimmed first, and a non-numeric
		// code throws NumberFormatException before any request is made.
		long posId = Long.parseLong(param.getCode().trim());

		// The requested orientation follows the current activity at load time, not at show time.
		KsScene scene = new KsScene.Builder(posId)
				.screenOrientation(getOrientation(null))
				.build();
		KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
			@Override
			public void onError(int errorCode, String msg) {
				Log.e(logTag, "Full screen video load fail,errorCode=" + errorCode + "errorMsg=" + msg);
				param.setStatusLoadFail("" + errorCode, msg);
			}

			@Override
			public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads) {
				// onDataLoaded is reported before the empty check, so it fires both for success
				// and for the empty-list failure.
				param.onDataLoaded();
				if (ads != null && ads.size() > 0) {
					param.setStatusLoadSuccess();
					Log.i(logTag, "Full screen video load success");
					// Only the first ad is kept, and a later load for the same id replaces it.
					fullScreenAds.put(param.getId(), ads.get(0));
				} else {
					param.setStatusLoadFail("", "Ad data is null");
					Log.e(logTag, "Full screen video load fail,list return empty.");
				}

			}

			@Override
			public void onRequestResult(int adNumber) {
				Log.e(logTag, "Full screen video  onRequestResult " + adNumber);
			}
		});
	}

	/**
	 * Requests one native ad, copies its text, icon and media into a NativeAdData, stores it for
	 * openMsg and hands it to the param. Binding the ad to views is deferred until the data's
	 * register listener is invoked at display time.
	 */
	public void loadMsg(final ADParam param) {
		// The code is not trimmed here, so it must already be bare digits.
		KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode()))
				.adNum(1)
				.build();
		KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
			@Override
			public void onError(int errorCode, String msg) {
				Log.e(logTag, "Msg load fail,errorCode=" + errorCode + "errorMsg=" + msg);
				param.setStatusLoadFail(errorCode + "", msg);
			}

			@Override
			public void onNativeAdLoad(@Nullable List<KsNativeAd> nativeAds) {
				param.onDataLoaded();
				// A list whose first entry is null counts as empty.
				if (nativeAds == null || nativeAds.size() <= 0 || nativeAds.get(0) == null) {
					Log.e(logTag, "Msg load fail,data return empty");
					param.setStatusLoadFail("", "Msg load fail,data return empty");
					return;
				}
				Log.e(logTag, "Msg load data loaded");
				KsNativeAd ksNativeAd = nativeAds.get(0);
				final NativeAdData data = new NativeAdData(SDKManager.getInstance().getApplication(), param);
				data.setAdLogo(ksNativeAd.getSdkLogo());
				data.setTittle(ksNativeAd.getAppName());
				data.setDesc(ksNativeAd.getAdDescription());
				data.setIconBitmapUrl(ksNativeAd.getAppIconUrl());

				data.setButtonText(ksNativeAd.getActionDescription() != null ? ksNativeAd.getActionDescription() : "立即下载");
				// 交互类型 2：落地页
				if (ksNativeAd.getInteractionType() == 2) {
					data.setButtonText("立即查看");
				} else {
					data.setButtonText("立即下载");
				}
				// Download events go to whatever listener the renderer has set on the data when
				// each callback fires; the idle and started events are ignored.
				ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
					@Override
					public void onIdle() {

					}

					@Override
					public void onDownloadStarted() {
					}

					@Override
					public void onProgressUpdate(int progress) {
						if (data.getDownloadListener() != null) {
							data.getDownloadListener().downloadActive(progress);
						}

					}

					@Override
					public void onDownloadFinished() {
						if (data.getDownloadListener() != null) {
							data.getDownloadListener().downloadFinished();
						}

					}

					@Override
					public void onDownloadFailed() {
						if (data.getDownloadListener() != null) {
							data.getDownloadListener().downloadFailed(-1, "");
						}

					}

					@Override
					public void onInstalled() {
						if (data.getDownloadListener() != null) {
							data.getDownloadListener().appInstalled();
						}
					}
				});
				int type = ksNativeAd.getMaterialType();
				// 素材类型 1：视频，2：单图，3：组图
				switch (type) {
					case 1: {
						Log.i(logTag, "Msg is video type");
						ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
							@Override
							public void onVideoPlayStart() {
								Log.i(logTag, "Msg onVideoPlayStart");
								if (data.getMediaListener() != null) {
									data.getMediaListener().onVideoAdStartPlay();
								}
							}

							@Override
							public void onVideoPlayError(int what, int extra) {
								Log.i(logTag, "Msg onVideoPlayError,what=" + what + ",extra=" + extra);
								if (data.getMediaListener() != null) {
									data.getMediaListener().onVideoError(what, "extra:" + extra + "");
								}
							}

							@Override
							public void onVideoPlayComplete() {
								Log.i(logTag, "Msg onVideoPlayComplete");
								if (data.getMediaListener() != null) {
									data.getMediaListener().onVideoAdComplete();
								}
							}
						});
						// Native video starts with sound off.
						KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
								.videoSoundEnable(false)
								.dataFlowAutoStart(true)
								.build();
						List<String> images = new ArrayList<>();
						// The cover image URL is placed in the image list alongside the video
						// view.
						images.add(ksNativeAd.getVideoCoverImage().getImageUrl());
						data.setImageList(images);
						View videoView = ksNativeAd.getVideoView(SDKManager.getInstance().getApplication(),config);

						// A view that already has a parent is rejected as well, since Android
						// refuses to add a view to a second parent.
						if (videoView == null || videoView.getParent() != null) {
							param.setStatusLoadFail("", "Ad type is video,but video is null");
							return;
						}
						data.setMediaView(videoView);
						data.setRenderType("video");
						break;
					}
					case 2: {
						Log.i(logTag, "Msg is single image type");
						if (ksNativeAd.getImageList() == null || ksNativeAd.getImageList().isEmpty()) {
							param.setStatusLoadFail("", "Img list is null");
							return;
						}
						KsImage image = ksNativeAd.getImageList().get(0);
						// Only the first image is used for the single-image type, and it must pass
						// isValid.
						if (image == null || !image.isValid()) {
							param.setStatusLoadFail("", "Img url is null");
							return;
						}
						List<String> groupImageUrls = new ArrayList<>();
						groupImageUrls.add(image.getImageUrl());
						data.setImageList(groupImageUrls);
						data.setRenderType("SignleImg");
						break;
					}
					case 3: {
						Log.i(logTag, "Msg is group image type");
						List<KsImage> imgList = ksNativeAd.getImageList();
						List<String> groupImageUrls = new ArrayList<>();
						if (imgList == null || imgList.isEmpty()) {
							param.setStatusLoadFail("", "Msg is group image list is null");
							Log.i(logTag, "Msg is group image list is null");
							return;
						}
						// Null or invalid entries are skipped. For example, three images with one
						// invalid give two URLs, and zero valid ones fail the load below.
						for (int i = 0; i < imgList.size(); i++) {
							KsImage image = ksNativeAd.getImageList().get(i);
							if (image == null || !image.isValid()) {
								continue;
							}
							groupImageUrls.add(image.getImageUrl());
						}
						if (groupImageUrls.isEmpty()) {
							param.setStatusLoadFail("", "Image urls is null");
							return;
						}
						data.setImageList(groupImageUrls);
						data.setRenderType("GroupImgs");
						break;
					}
					default: {
						Log.i(logTag, "Msg is unknown type");
						param.setStatusLoadFail("", "Msg is unknown type");
						return;
					}
				}
				// Stored only after the material checks pass, so a rejected message never reaches
				// openMsg.
				nativeAdDatas.put(param.getId(), data);
				// Invoked when the renderer registers its container; the SDK then reports
				// impressions and clicks on those views through the callbacks below.
				data.setRegisterListener(new NativeData.RegisterListener() {
					@Override
					public void registerAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams
							layoutParams) {
						ksNativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
							@Override
							public void onAdClicked(View view, KsNativeAd ksNativeAd) {
								Toast.makeText(SDKManager.getInstance().getApplication(), "正在下载...", Toast.LENGTH_SHORT).show();
								if (ksNativeAd != null) {
									Log.i(logTag, "Msg clicked");
									param.onClicked();
								}
							}

							@Override
							public void onAdShow(KsNativeAd ksNativeAd) {
								if (ksNativeAd != null) {
									Log.i(logTag, "Msg showed");
									// The SDK's impression callback reports the show. openMsg also
									// calls openSuccess when it attaches the view.
									param.openSuccess();
									param.onADShow();
								}
							}

							@Override
							public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
								return false;
							}
						});
					}
				});
				// The loaded status reaches the param only here, after the data is fully built.
				param.setNativeDataLoadSuccess(data);

			}
		});
	}

	/**
	 * Loads a splash ad and keeps it for openSplash; unlike KSSpalsh.openSplash, it does not show
	 * the ad when it arrives.
	 */
	public void loadSplash(final ADParam param) {
		long posId = Long.parseLong(param.getCode().trim());
		KsScene scene = new KsScene.Builder(posId)
				.build();
		KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

			@Override
			public void onError(int errorCode, String msg) {
				Log.i(logTag, "Splash load failed;errorCode=" + errorCode + ",errorMsg=" + msg);
				param.setStatusLoadFail("" + errorCode, msg);
			}

			@Override
			public void onRequestResult(int adNumber) {
				Log.i(logTag, "Splash onRequestResult  " + adNumber);
			}

			@Override
			public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
				param.onDataLoaded();
				if (ksSplashScreenAd != null) {
					Log.i(logTag, "Splash load success");
					param.setStatusLoadSuccess();
					splashAds.put(param.getId(), ksSplashScreenAd);
				} else {
					Log.i(logTag, "Splash loaded,but is null");
					param.setStatusLoadFail("", "ksSplashScreenAd is null");
				}
			}
		});
	}

	public void loadVideo(final ADParam param) {
		// The code is not trimmed here either.
		long posId = Long.parseLong(param.getCode());
		KsScene scene = new KsScene.Builder(posId)
				.build();
		KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

			@Override
			public void onError(int errorCode, String msg) {
				param.setStatusLoadFail("" + errorCode, msg);
				Log.e(logTag, "Video load fail,errorCode=" + errorCode + ",errorMsg=" + msg);
			}

			@Override
			public void onRequestResult(int adNumber) {
				Log.e(logTag, "Video onRequestResult   " + adNumber);
			}

			@Override
			public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
				param.onDataLoaded();
				if (list != null && list.size() > 0) {
					Log.i(logTag, "Video load success");
					param.setStatusLoadSuccess();
					rewardVideoAds.put(param.getId(), list.get(0));
				} else {
					param.setStatusLoadFail("", "Ad data is null");
					Log.e(logTag, "Video load fail,adList return empty");
				}

			}
		});
	}

	/**
	 * No-op; the interstitial's closing is reported from onPageDismiss in openInterstitial.
	 */
	public void closeIntersitial(ADParam param) {

	}

	/**
	 * No-op; the video's closing is reported from onPageDismiss in openVideo.
	 */
	public void closeVideo(ADParam param) {

	}

	/**
	 * Shows the stored full-screen video in the container's activity. The shown flag is reset
	 * before the enable check, and the ad stays stored until dismiss or a play error.
	 */
	public void openInterstitial(final ADParam param, final ADContainer adContainer) {
		KsFullScreenVideoAd interstitialAd = fullScreenAds.get(param.getId());
		fullScreenShown.put(param.getId(), false);
		if (interstitialAd == null || !interstitialAd.isAdEnable()) {
			Log.e(logTag, "Full screen video is null or is not enable");
			param.openFail("", "Full screen video is null or is not enable");
			return;
		}

		interstitialAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
			@Override
			public void onAdClicked() {
				Log.i(logTag, "Full screen video click");
				Toast.makeText(SDKManager.getInstance().getCurrentActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
				param.onClicked();
			}

			@Override
			public void onPageDismiss() {
				Log.i(logTag, "Full screen video closed");
				// Success requires that playback started; for example, a dismiss before
				// onVideoPlayStart gives openFail.
				if (fullScreenShown.get(param.getId())) {
					param.openSuccess();
				}else {
					param.openFail("","ad is not show success");
				}
				fullScreenShown.remove(param.getId());
				param.setStatusClosed();
				// Closing ends this ad's life; the next show needs a fresh loadInterstitial.
				fullScreenAds.remove(param.getId());
			}

			@Override
			public void onVideoPlayError(int errorCode, int extra) {
				Log.i(logTag, "Full screen video play error,errorCode=" + errorCode + "" +
						",extra" + extra);
				// A play error reports openFail and drops the ad, but it does not set the closed
				// status, which only onPageDismiss sets.
				param.openFail("" + errorCode, "" + extra);
				fullScreenAds.remove(param.getId());
			}

			@Override
			public void onVideoPlayEnd() {
				Log.i(logTag, "Full screen video play end");
			}

			@Override
			public void onVideoPlayStart() {
				Log.i(logTag, "Full screen video play start");
				param.onADShow();
				fullScreenShown.put(param.getId(), true);
			}

			@Override
			public void onSkippedVideo() {
				Log.i(logTag, "Full screen video ship");
			}
		});
		// Landscape playback follows the container activity's orientation, or the current
		// activity's when the container has none.
		KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
				.showLandscape(getOrientation(adContainer.getActivity()) == Configuration.ORIENTATION_LANDSCAPE)
				.build();
		interstitialAd.showFullScreenVideoAd(adContainer.getActivity(), playConfig);
	}

	/**
	 * Renders the stored native data into a NativeMsgView, makes the whole view clickable, adds it
	 * to the container, reports success and tracks the view for closeMsg.
	 */
	public void openMsg(final ADParam param, ADContainer adContainer) {
		if (adContainer == null || adContainer.getActivity() == null) {
			Log.i(logTag, "Msg open failed,adContainer is null");
			param.openFail("", "adContainer is null");
			return;
		}
		NativeData nd = this.nativeAdDatas.get(param.getId());
		// Removed as soon as it is read, so a second openMsg for the same id finds no data.
		nativeAdDatas.remove(param.getId());
		final NativeMsgView view = new NativeMsgView(SDKManager.getInstance().getApplication());
		view.renderView(nd, param);
		view.setClickCloseListener(new NativeMsgView.CloseClickListener() {
			@Override
			public void closeClicked() {
				closeMsg(param);
			}
		});
		// The whole message view is the single click target.
		List<View> clickViews = new ArrayList<View>();
		clickViews.add(view);
		nd.registerView(view, clickViews, view.getLayoutParams());
		adContainer.addADView(view, "msg");
		param.openSuccess();
		msgViews.put(param.getId(), view);
	}

	/**
	 * Shows a splash from loadSplash by passing it to KSSpalsh, which launches the splash
	 * activity.
	 */
	public void openSplash(ADParam param) {
		KsSplashScreenAd ksSplashScreenAd = splashAds.get(param.getId());
		if (ksSplashScreenAd != null) {
			KSSpalsh.startSplashActivity(ksSplashScreenAd, param);
		} else {
			param.openFail("", "ksSplashScreenAd is null");
		}
	}

	/**
	 * Shows the stored rewarded video and reports success at dismiss only if a reward was
	 * verified.
	 */
	public void openVideo(final ADParam param, final ADContainer adContainer) {
		final KsRewardVideoAd rewardVideoAd = rewardVideoAds.get(param.getId());
		if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
			Log.e(logTag, "Video is null or is not enable");
			param.openFail("", "Video is null or is not enable");
			return;
		}
		rewardVerified = false;
		// Orientation comes from the container activity when there is one, else from the
		// application resources; portrait leaves playConfig null.
		Configuration configuration = SDKManager.getInstance().getApplication().getResources().getConfiguration();
		if (adContainer != null && adContainer.getActivity() != null) {
			configuration = adContainer.getActivity().getResources().getConfiguration();
		}
		KsVideoPlayConfig playConfig = null;
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			playConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
		}
		rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

			@Override
			public void onRewardVerify() {
				Log.i(logTag, "Video reward");
				rewardVerified = true;
				param.onADReward();
			}

			@Override
			public void onAdClicked() {
				if (adContainer != null && adContainer.getActivity() != null) {
					Toast.makeText(adContainer.getActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
				}
				param.onClicked();
				Log.i(logTag, "Video clicked");
			}

			@Override
			public void onPageDismiss() {
				Log.i(logTag, "Video closed");
				// For example, a user who closes the video before onRewardVerify gets openFail.
				if (rewardVerified) {
					param.openSuccess();
				}else {
					param.openFail("","Video is not rewarded");
				}

				// A dismissed video is dropped, so the next show needs a fresh loadVideo.
				rewardVideoAds.remove(param.getId());
				param.setStatusClosed();
			}

			@Override
			public void onVideoPlayError(int errorCode, int extra) {
				Log.e(logTag, "Video play error,errorCode=" + errorCode + ",extra=" + extra);
				param.openFail("" + errorCode, "extra:" + extra);
				// As with interstitials, a play error drops the ad without setting the closed
				// status.
				rewardVideoAds.remove(param.getId());
			}

			@Override
			public void onVideoPlayEnd() {
				Log.i(logTag, "Video play end");

			}

			@Override
			public void onVideoPlayStart() {
				Log.i(logTag, "Video play start");
				param.onADShow();
			}
		});
		// The listener is already attached at this point, but nothing is shown without an
		// activity.
		if (adContainer == null || adContainer.getActivity() == null) {
			Log.i(logTag, "container is null");
			param.openFail("", "adContainer is null");
			return;
		}
		rewardVideoAd.showRewardVideoAd(adContainer.getActivity(), playConfig);

	}
}
