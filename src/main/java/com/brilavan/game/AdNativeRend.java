/*
 * Downloads the images of native ads, then builds each ad's view and adds it to the SDK's "msg"
 * layout, reporting open success or failure on the ad's ADParam. For image-based ads,
 * loadNativeAdResource fetches every image URL asynchronously and stores the finished bitmap list
 * in bitmapsByParam. Later, rendNativeAD chooses a view style from the render type and substyle,
 * takes that cached list, and records the shown view in adViews keyed by ADParam. closeAd and each
 * view's close button remove the view and mark the param closed. Both maps live on one lazily
 * created singleton, so all callers share them.
 */
package com.brilavan.game;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeFullScreenView;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.ad.nat.NativeMsgWithMainPicture;
import com.brilavan.core.common.img.PictureLoader;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.core.kinetic.autotest.AutoTestParam;
import com.brilavan.integrate.game.manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdNativeRend {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AdNativeRend instance ;
    /**
     * View currently on screen for each ad param; reopening the same param removes the old view
     * first, and closing drops the entry.
     */
    private HashMap<ADParam ,ViewGroup> adViews = new HashMap<>();
    /**
     * Complete bitmap lists from loadNativeAdResource, waiting to be consumed; each open method
     * removes the entry it reads, so a list is used for one render only.
     */
    private HashMap<ADParam, List<Bitmap>> bitmapsByParam = new HashMap<>();

    public static AdNativeRend getInstance() {
        if(instance == null) {
            instance = new AdNativeRend();
        }
        return instance ;
    }
    /**
     * Closes only the first param whose position name matches; if nothing matches, nothing
     * happens.
     */
    public void closeAd(String positionName){
        Set<ADParam> keys = adViews.keySet();
        for (ADParam adParam : keys) {
            if (adParam.getPositionName().equals(positionName)){
                UIConmentUtil.removeView(adViews.get(adParam));
                adViews.remove(adParam);
                adParam.setNativeDataClosedStatus();
                // Breaking right after adViews.remove is needed: continuing to iterate the keySet
                // after changing the map would throw ConcurrentModificationException.
                break;
            }
        }
    }
    /**
     * A null param is ignored. The method does not wait; results arrive later through the picture
     * loader callbacks, which share one list per call.
     */
    public void loadNativeAdResource(final ADParam param) {
        if(param != null) {
            final NativeData nativeData = SDKManager.getInstance().getNativeData(param);
            // With no images, the ad fails only when there is no data, or when it has neither a
            // media view nor the "model" render type; otherwise nothing is stored and rendering
            // proceeds without bitmaps.
            if(nativeData!=null&&nativeData.getImageList()!=null&&nativeData.getImageList().size()>0) {
                final List<Bitmap> bitmaps = new ArrayList<>();
                for (String imgUrl : nativeData.getImageList()) {
                    // Null URLs are skipped and produce no callback.
                    if(imgUrl!=null){
                        PictureLoader.getInstance().getPictureBitmap(SDKManager.getInstance().getApplication(), imgUrl, new PictureLoader.PictureBitmapListener() {
                            @Override
                            public void onLoadSuccess(String url, Bitmap bitmap) {
                                // Whichever non-null bitmap arrives first becomes the big bitmap,
                                // which is not necessarily the one for the first URL.
                                if (bitmap != null && nativeData.getBigBitmap() == null) {
                                    nativeData.setBigBitmap(bitmap);
                                }
                                // A null bitmap is still appended, so the count can still reach
                                // the number of URLs.
                                bitmaps.add(bitmap);
                                // The list is stored only once it holds one entry per URL: with 3
                                // URLs it is put after the third success callback. A failed load
                                // appends nothing, so that count is then not reached.
                                if (bitmaps.size() == nativeData.getImageList().size()) {
                                    bitmapsByParam.put(param, bitmaps);
                                } else if (bitmap == null) {
                                    param.setStatusLoadFail("", "Picture load failed.");
                                }
                            }
                            @Override
                            public void onLoadFail(String url, String msg) {
                                param.setStatusLoadFail("", "Picture load failed.");
                            }
                        });
                    }
                }
            }else if(nativeData==null||(nativeData.getMediaView()==null&&!nativeData.getRenderType().equals("model"))){//容错处理
                param.openFail("", "NativeAd load failed.");
            }
        }
    }
    /**
     * Height 0 means "derive from width" at 16:9: a width of 640 gives 640*9/16 = 360. The "model"
     * render type is handled before any substyle check.
     */
    public void rendNativeAD(NativeData nativeData, int width, int height,int marginLeft,int marginTop){
        if(nativeData == null) {
            return;
        }
        if(height == 0) {
            height = width * 9/ 16;
        }
        ADParam param = nativeData.getADParam();
        if(nativeData.getRenderType().equals("model")){
             openModelMsg(nativeData, width, height,marginLeft,marginTop);
            return ;
        }
        // Substyle stays 0 when the param is null, which falls through to the bottom-button style.
        int substyle = 0;
        if (param != null){
            substyle = param.getSubstyle();
        }
        AutoTestParam.setOpenADParams(param.getParams());
        // Substyle 1 is full screen, 2 is main picture, 3 is right-bottom; any other value uses
        // the bottom-button view.
        switch (substyle){
            case 1:
                openFullScreenMsg(nativeData,width,height,marginLeft,marginTop);
                break;
            case 2:
                openMainPictureMsg(nativeData,width,height,marginLeft,marginTop);
                break;
            case 3:
                openRightBottomMsg(nativeData,width,height,marginLeft,marginTop);
                break;
            default:
                openBottomButtonMsg(nativeData,width,height,marginLeft,marginTop);
        }
    }
    /**
     * Replaces any earlier view for the same param, then takes and clears the cached bitmaps. It
     * needs either bitmaps or a media view to open.
     */
    private void openBottomButtonMsg(final NativeData nativeData, int width, int height,int x,int y) {
        Log.i("AdNativeRend","openMsgWithBottomButton1"+":width="+width+",height="+height+",x="+x+",y="+y);
        if(adViews.get(nativeData.getADParam())!=null){
            UIConmentUtil.removeView(adViews.get(nativeData.getADParam()));
        }
        List<Bitmap> bitmaps = bitmapsByParam.get(nativeData.getADParam());
        bitmapsByParam.remove(nativeData.getADParam());
        // && binds tighter than ||, so this reads as "non-empty bitmaps, or a media view".
        if (bitmaps!=null&&bitmaps.size()>0||nativeData.getMediaView()!=null) {
            Application application = SDKManager.getInstance().getApplication();
            final NativeMsgView msg = new NativeMsgView(application,NativeMsgView.NATIVE_MAG_ALL_TYPE);
            Size windowSize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getCurrentActivity());
            // If y plus the width runs past the window height, the width shrinks to the space left
            // and the view is recentred horizontally. Example: window 1920x1080, y=600, width=600
            // gives 1200 > 1080, so width=480 and x=(1920-480)/2=720.
            if(y+width>windowSize.getHeight()){
                width = windowSize.getHeight() - y;
                x = (windowSize.getWidth()-width)/2;
            }
            Log.i("AdNativeRend","openMsgWithBottomButton2"+":width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowSize.getWidth()+",windowHeight="+windowSize.getHeight());
            // The geometry and style are written into the param's own map before renderView, which
            // receives that same param.
            HashMap<String,String> params = nativeData.getADParam().getParams();
            params.put("width",String.valueOf(width));
            params.put("height",String.valueOf(height));
            params.put("x",String.valueOf(x));
            params.put("y",String.valueOf(y));
            params.put("defStyleAttr",String.valueOf(NativeMsgView.NATIVE_MAG_ALL_TYPE));
            msg.renderView(nativeData,nativeData.getADParam(),bitmaps);
            // The close button removes the view, marks the param closed and drops it from adViews,
            // matching closeAd.
            msg.setClickCloseListener(new NativeMsgView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    UIConmentUtil.removeView(msg);
                    nativeData.getADParam().setNativeDataClosedStatus();
                    adViews.remove(nativeData.getADParam());
                }
            });
            List<View> clickViews = new ArrayList<>();
            clickViews.add(msg);
            // Each style has its own fixed view id.
            msg.setId(R.id.dn_id_msg_Bottom);
            // The whole view is the only click target. It is registered with the layout params the
            // view already holds, and those same params are used when adding it.
            nativeData.registerView(msg,clickViews,msg.getLayoutParams());
            SDKManager.getInstance().getLayout("msg").addView(msg,msg.getLayoutParams());
            nativeData.getADParam().openSuccess();
            // Recorded only on success, after openSuccess, so closeAd can find it later.
            adViews.put(nativeData.getADParam(),msg);
        }else{
            nativeData.getADParam().openFail("","Bitmap is null");
        }

    }
    /**
     * Same flow as the bottom-button view, except for the style constant passed to the view and
     * params map, and the view id.
     */
    private void openRightBottomMsg(final NativeData nativeData,int width, int height,int x,int y){
        Log.i("AdNativeRend","openMsgWithBottomButton"+":width="+width+",height="+height+",x="+x+",y="+y);
        if(adViews.get(nativeData.getADParam())!=null){
            UIConmentUtil.removeView(adViews.get(nativeData.getADParam()));
        }
        List<Bitmap> bitmaps = bitmapsByParam.get(nativeData.getADParam());
        bitmapsByParam.remove(nativeData.getADParam());
        if (bitmaps!=null&&bitmaps.size()>0||nativeData.getMediaView()!=null) {
            Application application = SDKManager.getInstance().getApplication();
            final NativeMsgView msg = new NativeMsgView(application,NativeMsgView.NATIVE_MAG_ALL_NO_TYPE);
            Size windowSize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getCurrentActivity());
            if(y+width>windowSize.getHeight()){
                width = windowSize.getHeight() - y;
                x = (windowSize.getWidth()-width)/2;
            }
            Log.i("AdNativeRend","openMsgWithBottomButton2"+":width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowSize.getWidth()+",windowHeight="+windowSize.getHeight());
            HashMap<String,String> params = nativeData.getADParam().getParams();
            params.put("width",String.valueOf(width));
            params.put("height",String.valueOf(height));
            params.put("x",String.valueOf(x));
            params.put("y",String.valueOf(y));
            params.put("defStyleAttr",String.valueOf(NativeMsgView.NATIVE_MAG_ALL_NO_TYPE));
            msg.renderView(nativeData,nativeData.getADParam(),bitmaps);
            msg.setClickCloseListener(new NativeMsgView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    UIConmentUtil.removeView(msg);
                    nativeData.getADParam().setNativeDataClosedStatus();
                    adViews.remove(nativeData.getADParam());
                }
            });
            List<View> clickViews = new ArrayList<>();
            clickViews.add(msg);
            msg.setId(R.id.dn_id_msg_RightBottom);
            nativeData.registerView(msg,clickViews,msg.getLayoutParams());
            SDKManager.getInstance().getLayout("msg").addView(msg,msg.getLayoutParams());
            nativeData.getADParam().openSuccess();
            adViews.put(nativeData.getADParam(),msg);
        }else{
            nativeData.getADParam().openFail("","Bitmap is null");
        }
    }
    /**
     * Full screen ignores width, height, x and y and fills the layout with MATCH_PARENT. Only the
     * first bitmap is passed, or null when only a media view exists.
     */
    private void openFullScreenMsg(final NativeData nativeData,int width, int height,int x,int y) {
        Log.i("AdNativeRend","openMsgWithBottomButton"+":width="+width+",height="+height+",x="+x+",y="+y);
        if(adViews.get(nativeData.getADParam())!=null){
            UIConmentUtil.removeView(adViews.get(nativeData.getADParam()));
        }
        List<Bitmap> bitmaps = bitmapsByParam.get(nativeData.getADParam());
        bitmapsByParam.remove(nativeData.getADParam());
        if (bitmaps!=null&&bitmaps.size()>0||nativeData.getMediaView()!=null) {
            Application application = SDKManager.getInstance().getApplication();
            final NativeFullScreenView msg = new NativeFullScreenView(application);
            if(bitmaps!=null&&bitmaps.size()>0){
                msg.renderView(nativeData,bitmaps.get(0));
            }else{
                msg.renderView(nativeData,null);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(msg);
            // Unlike the other styles, the view is added to the layout before it is registered and
            // before its id is set.
            SDKManager.getInstance().getLayout("msg").addView(msg,params);
            msg.setId(R.id.dn_id_msg_FullScreen);
            nativeData.registerView(msg,clickViews,params);
            msg.setClickCloseListener(new NativeFullScreenView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    UIConmentUtil.removeView(msg);
                    nativeData.getADParam().setNativeDataClosedStatus();
                    adViews.remove(nativeData.getADParam());
                }
            });
            nativeData.getADParam().openSuccess();
            adViews.put(nativeData.getADParam(),msg);
        }else{
            nativeData.getADParam().openFail("","Bitmap is null");
        }
    }
    /**
     * Also accepts "model" ads with no bitmaps. The earlier view for the param is removed only
     * when the open goes ahead; on failure, a view already on screen stays.
     */
    private void openMainPictureMsg(final NativeData nativeData,int width, int height,int x,int y){
        Log.i("AdNativeRend","openNativeMsgWithMainPicture"+":width="+width+",height="+height+",x="+x+",y="+y);
        List<Bitmap> bitmaps = bitmapsByParam.get(nativeData.getADParam());
        bitmapsByParam.remove(nativeData.getADParam());
        if ((bitmaps!=null&&bitmaps.size()>0)||nativeData.getMediaView()!=null||(nativeData.getRenderType().equals("model"))) {
            if(adViews.get(nativeData.getADParam())!=null){
                UIConmentUtil.removeView(adViews.get(nativeData.getADParam()));
            }
            // For non-model ads the caller's height is replaced: it follows the first bitmap's
            // aspect ratio, or 16:9 when there is none.
            if(!nativeData.getRenderType().equals("model")){
                // The zero-width check guards the division. Example: width 600 and a 1200x628
                // bitmap give 600*628/1200 = 314, using integer division.
                if (bitmaps!=null&&bitmaps.size()!=0&&bitmaps.get(0).getWidth()!=0){
                    height = width*bitmaps.get(0).getHeight()/bitmaps.get(0).getWidth();// 缩放宽高比
                }else{
                    height = width* 9/ 16;
                }
            }
            Size windowSize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getCurrentActivity());
            // Applies the same bottom-edge clamp as the other message views, using the height
            // computed above.
            if(y+width>windowSize.getHeight()){
                width = windowSize.getHeight() - y;
                x = (windowSize.getWidth()-width)/2;
            }
            Log.i("AdNativeRend","openMsgWithBottomButton2"+":width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowSize.getWidth()+",windowHeight="+windowSize.getHeight());
            HashMap<String,String> params = nativeData.getADParam().getParams();
            params.put("width",String.valueOf(width));
            params.put("height",String.valueOf(height));
            params.put("x",String.valueOf(x));
            params.put("y",String.valueOf(y));
            // The view is built after the params are filled, so renderView sees the final
            // geometry.
            final NativeMsgWithMainPicture msg = new NativeMsgWithMainPicture(SDKManager.getInstance().getApplication());
            msg.renderView(nativeData,nativeData.getADParam(),bitmaps);
            msg.setClickCloseListener(new NativeMsgWithMainPicture.CloseClickListener() {
                @Override
                public void closeClicked() {
                    UIConmentUtil.removeView(msg);
                    nativeData.getADParam().setNativeDataClosedStatus();
                    adViews.remove(nativeData.getADParam());
                }
            });
            List<View> clickViews = new ArrayList<>();
            clickViews.add(msg);
            msg.setId(R.id.dn_id_msg_MainPicture);
            nativeData.registerView(msg,clickViews,msg.getLayoutParams());
            SDKManager.getInstance().getLayout("msg").addView(msg,msg.getLayoutParams());
            nativeData.getADParam().openSuccess();
            adViews.put(nativeData.getADParam(),msg);
            Log.i("AdNativeRend","openNativeMsgWithMainPicture success  id is " + nativeData.getADParam().getId());
        } else {
            Log.i("AdNativeRend","openNativeMsgWithMainPicture openFail " + nativeData.getADParam().getParams().toString());
            nativeData.getADParam().openFail("", "Not bitmap");
        }
    }
    /**
     * Builds an empty FrameLayout of exactly width x height at the given margins, adds it to the
     * "msg" layout and registers it with the native data. Unlike the other styles, the position is
     * not clamped to the window and no cached bitmaps are read.
     */
    private void openModelMsg(final NativeData nativeData,int width, int height,int marginLeft,int marginTop){
        if(nativeData.getRenderType().equals("model")){
            if(adViews.get(nativeData.getADParam())!=null){
                UIConmentUtil.removeView(adViews.get(nativeData.getADParam()));
            }
            Application application = SDKManager.getInstance().getApplication();
            ViewGroup viewGroup = new FrameLayout(application);
            // Margins are applied as given, and the height here is whatever rendNativeAD passed,
            // including its 16:9 default.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            List<View> clickViews = new ArrayList<>();
            clickViews.add(viewGroup);
            SDKManager.getInstance().getLayout("msg").addView(viewGroup,params);
            nativeData.registerView(viewGroup,clickViews,params);
            // Stored before openSuccess so that closeAd and reopening can find and remove it.
            adViews.put(nativeData.getADParam(),viewGroup);
            nativeData.getADParam().openSuccess();
        }else{
            Log.i("AdNativeRend","openNativeMsgWithModel openFail " + nativeData.getADParam().getParams().toString());
            nativeData.getADParam().openFail("", "openNativeMsgWithModel open fail");
        }
    }
}
