/*
 * Hides or dims the Android system bars on a given view, choosing visibility flags by API level
 * and, on API 16–18, by device model. assistView is the entry point: it builds an instance only on
 * API 14+ devices without a permanent menu key and immediately requests hiding. hideNavigationBar
 * posts the work to the UI thread. There innerHideNavigationBar applies the flags to the stored
 * view or, if that is null, to the Cocos2d GL surface view.
 */
package org.lorberen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;

@SuppressLint("NewApi")
public class VirtualKeyAdjust {
    
    private static final int SYSTEM_UI_FLAG_IMMERSIVE = 0x00000800;
    private static final int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = 0x00001000;
    private static final int VERSION_CODES_KITKAT = 19;
    private static final int VERSION_CODES_JELLY_BEAN_MR2 = 18;
    
    private   Activity  mAct = null;
    private boolean willHideNavBar = false;
    private String LOG_TAG = "";
    private int nParam = 0;
    private View mRootView = null;
    
    /**
     * The willHideNavBar parameter is not stored. Type 1 on API 14+ registers a listener that
     * casts the activity to AppActivity, so that type needs an AppActivity; any other type
     * registers nothing.
     */
    public VirtualKeyAdjust(Activity act, String strLOG_TAG, int nType, View view, final boolean willHideNavBar){
        mAct = act;
        LOG_TAG = strLOG_TAG;
        mRootView = view;
        if ( (nType == 1) && (this.checkNeedHideNavigationBarOS()) ){
            view.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                                 // Fires each time the system changes bar visibility, for example
                                 // after a swipe brings the bars back; the raw flag value is
                                 // passed on as is.
                                 ((AppActivity) mAct).setNeedCheckVirtualKey(visibility);
                    }
                });
        }    
    }
    
    @SuppressLint("NewApi")
    public static VirtualKeyAdjust  assistView(Activity act, View view, String strLOG_TAG, int nType){
        VirtualKeyAdjust pret = null;
        try{
            Log.d(strLOG_TAG, "VirtualKeyAdjust Predo");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                Log.d(strLOG_TAG, "VirtualKeyAdjust Predo error");
                pret = null;
            } else {
                Log.d(strLOG_TAG, "VirtualKeyAdjust Predo ok");
                if (! ViewConfiguration.get(act).hasPermanentMenuKey()){
                    Log.d(strLOG_TAG, "VirtualKeyAdjust Predo new VirtualKeyAdjust");
                    pret = new VirtualKeyAdjust(act, strLOG_TAG, nType, view, false);
                    pret.hideNavigationBar();
                } else {
                    Log.d(strLOG_TAG, "VirtualKeyAdjust Predo not hasPermanentMenuKey");
                    pret = null;
                }
            }
        }catch (Throwable e) {
            Log.d(strLOG_TAG, "VirtualKeyAdjust VirtualKeyAdjust assistView error!");
            e.printStackTrace();
            pret = null;
        }
        return pret;
    }
    
    /**
     * True on API 14 (ICE_CREAM_SANDWICH) and above, the same test assistView applies before
     * building an instance.
     */
    private boolean checkNeedHideNavigationBarOS(){
        boolean bNeedHide = false;
        int currentApiVersion = Build.VERSION.SDK_INT;
        if(currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            bNeedHide = true;
        }
        return bNeedHide;
    }
    
    /**
     * Return codes: 1 when no view is available, 2 after the API 19+ immersive branch, and 3
     * otherwise, including after a caught exception. hideNavigationBar ignores this value.
     */
    private int innerHideNavigationBar(){
        try{
             Log.d(LOG_TAG, "VirtualKeyAdjust innerHideNavigationBar invoked");
             View view = mRootView;
             if (null == view){
                 view = Cocos2dxGLSurfaceView.getInstance();
             }
             if (null == view){
                 return 1;
             }
            if (checkNeedHideNavigationBarOS()){
                 // API 14–15 only dims the bars and hides the status bar, API 19+ also hides the
                 // navigation bar, and API 16–18, for example an API 17 device, falls through to
                 // the model check below.
                 if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                     Log.d(LOG_TAG, "VirtualKeyAdjust set uivisibility option 1: "+Build.VERSION.SDK_INT);
                     view.setSystemUiVisibility( 
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                 | View.SYSTEM_UI_FLAG_FULLSCREEN
                                 | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            );                        
                 } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                     Log.d(LOG_TAG, "VirtualKeyAdjust set uivisibility option 4: "+Build.VERSION.SDK_INT);
                     // IMMERSIVE without STICKY keeps the bars hidden until the user swipes from
                     // an edge; that change then reaches the listener registered in the
                     // constructor.
                     view.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                             | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                             | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_FULLSCREEN
                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                          | View.SYSTEM_UI_FLAG_IMMERSIVE);
                     willHideNavBar = true;
                     return 2;
                 } else {
                     String manufacturer = Build.MANUFACTURER;
                     manufacturer = manufacturer.trim();
                     boolean bHuaWei = manufacturer.equalsIgnoreCase("huawei");
                     // On API 16–18, one manufacturer except one listed model, plus one other
                     // listed model, also get LAYOUT_HIDE_NAVIGATION; every other device gets the
                     // same flags as option 1.
                     if ( (bHuaWei && !Build.MODEL.equalsIgnoreCase("HUAWEI MT1-U06"))
                         || Build.MODEL.equalsIgnoreCase("Collpad8198T")) {
                         Log.d(LOG_TAG, "VirtualKeyAdjust set uivisibility option 2: "+Build.VERSION.SDK_INT+","+manufacturer+","+Build.MODEL);
                          view.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                  | View.SYSTEM_UI_FLAG_FULLSCREEN
                                  | View.SYSTEM_UI_FLAG_LOW_PROFILE
                               );
                     } else {
                         Log.d(LOG_TAG, "VirtualKeyAdjust set uivisibility option 3: "+Build.VERSION.SDK_INT+","+manufacturer+","+Build.MODEL);
                         view.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                     | View.SYSTEM_UI_FLAG_FULLSCREEN
                                     | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                 );   
                     }
                 }
            }
        } catch (Throwable e) {
            Log.d(LOG_TAG, "VirtualKeyAdjust VirtualKeyAdjust innerHideNavigationBar error!");
            e.printStackTrace();
        }
        return 3;
     }
    
    /**
     * Returns 1 without doing anything when no activity is set. Otherwise it queues the work and
     * returns 3 at once, before the flags are applied.
     */
    public int hideNavigationBar(){
        if (mAct == null){
            Log.d(LOG_TAG, "VirtualKeyAdjust hideNavigationBar terminated cuz context is null");
            return 1;
        }
        // setSystemUiVisibility must run on the UI thread, so posting here lets this be called
        // from any thread.
        mAct.runOnUiThread(new Runnable() {
             
            @Override
            public void run() {
                Log.d(LOG_TAG, "VirtualKeyAdjust hideNavigationBar");
                innerHideNavigationBar();
            }
        });
        Log.d(LOG_TAG, "VirtualKeyAdjust hideNavigationBar");
        return 3;
 
    }
    
}
