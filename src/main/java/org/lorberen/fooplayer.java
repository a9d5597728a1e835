/*
 * Full-screen landscape activity that plays one video named in the intent and then finishes.
 * Playback starts only in surfaceCreated, which builds a fresh MediaPlayer in playMedia and
 * prepares it asynchronously; onPrepared then starts it. Pausing or stopping saves the position
 * and releases the player, so a later surfaceCreated resumes from there. Completion, an error, a
 * zero-size video, a video that cannot be opened or an allowed skip click all end the activity.
 */
package org.lorberen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.netease.kittycraft.R;

import java.io.File;
import java.io.IOException;

public class fooplayer extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, View.OnClickListener
{

    private MediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView = null;
    private SurfaceHolder mSurfaceHolder = null;
    private String mVideoPath = "";
    private String mAbsPath = "";
    private String mUpdatePath = "";

    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoScaleMode;
    private int mVideoControlMode;

    /**
     * Playback position in milliseconds, saved on pause or stop; a value above zero makes
     * onPrepared seek there.
     */
    int userPauseTime;

    private Display currDisplay;

    private Button btnSkip;

    /**
     * Wall-clock millis when playback began; onClick allows a skip only after userStartTime +
     * userSkipTime*1000, with userSkipTime in seconds.
     */
    long userStartTime;
    long userSkipTime;

    /**
     * Static, so it stays referenced after the activity finishes and is replaced on every
     * onCreate.
     */
    private static VirtualKeyAdjust    m_pVirtualKeyAdjust = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.v("Fooplayer : ", "onCreate");        

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.video_surface);

        mSurfaceView = findViewById(R.id.video_surface);
        mSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceView.setFocusable(true);
        mSurfaceView.requestFocus();

        // Expects the extras strFilename, intSkipTime, absolutePath and updatePath. A missing
        // intSkipTime reads as 0, which allows a skip as soon as playback starts.
        mVideoPath = getIntent().getExtras().getString("strFilename");
        userSkipTime = getIntent().getExtras().getInt("intSkipTime");
        userPauseTime = 0;

        mAbsPath = getIntent().getExtras().getString("absolutePath");
        mUpdatePath = getIntent().getExtras().getString("updatePath");

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Until onPrepared replaces it with the current time, userStartTime lies 10000 ms after
        // this moment, so a skip while the video prepares is ignored.
        userStartTime = System.currentTimeMillis() + 10000;
        btnSkip = findViewById(R.id.ButtonSkip);
		if(btnSkip != null)
		{
			btnSkip.setOnClickListener(this);
		}
        else
        {
        	Log.v("Fooplayer : ","btnSkip is null");
        }

        // hide the navigation bar so the video covers the whole screen
        m_pVirtualKeyAdjust = VirtualKeyAdjust.assistView(this, mSurfaceView, "fooplayer", 0);
        // assistView has already queued one hide request, so this queues a second; type 0
        // registers no visibility listener.
        if (null != m_pVirtualKeyAdjust)
            m_pVirtualKeyAdjust.hideNavigationBar();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // If onPause already ran, the player is null here and userPauseTime keeps the position
        // saved there.
        if(mMediaPlayer != null)
        {
            mMediaPlayer.stop();
            userPauseTime = mMediaPlayer.getCurrentPosition();
        }
        clearVideo();
    }

    /**
     * Does nothing when the player is already null, so it can be called more than once.
     */
    public void clearVideo()
    {
        Log.v("Fooplayer : ","clearVideo");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopVideo()
    {
        Log.v("Fooplayer : ","stopVideo");
        clearVideo();
        finish();
    }

    /**
     * The position is read before clearVideo releases the player, because a released MediaPlayer
     * cannot report it.
     */
    protected void onPause()
    {
        super.onPause();
        Log.v("Fooplayer : ","onPause");
        if(mMediaPlayer != null)
        {
            mMediaPlayer.stop();
            userPauseTime = mMediaPlayer.getCurrentPosition();
        }
        clearVideo();
    }

    public void playMedia()
    {
        Log.v("Fooplayer","playMedia");
        Log.v("Fooplayer", mVideoPath);

        // Releases any earlier player, so each surfaceCreated leaves exactly one instance.
        clearVideo();

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mMediaPlayer.reset();
        mMediaPlayer.setDisplay(mSurfaceHolder);

        try
        {
            String fileName = "";
            String strAdd = "";
            int nAbsPathLength = mAbsPath.length();
            // Example: absolutePath "/sdcard/game", updatePath "update/" and strFilename
            // "intro.mp4" give "/sdcard/game/update/intro.mp4". A trailing slash on absolutePath
            // is not doubled, and an empty absolutePath leaves just updatePath plus strFilename.
            if(nAbsPathLength > 0)
        	{
        		Log.v("try : mAbsPath", mAbsPath);
        		Log.v("try : nAbsPathLength", Integer.toString(nAbsPathLength));
        		final CharSequence bChar = mAbsPath.subSequence(nAbsPathLength-1, nAbsPathLength);
        		if(!"/".equals(bChar))
        		{
        			strAdd = "/";	
        		}
        		Log.v("try : bChar", (String) bChar);
        	}
        	fileName = mAbsPath + strAdd + mUpdatePath + mVideoPath;
        	Log.v("try : fileName", fileName);

            File file = new File(fileName);
            // A file on disk is used when present; otherwise the video is read from the APK assets
            // under strFilename alone, and both path extras are ignored.
            if(file.exists())
            {
                Log.v("try : file", "exists");
                mMediaPlayer.setDataSource(fileName);
            }
            else
            {
                Log.v("try : file", "not exists");
                AssetFileDescriptor afd = getAssets().openFd(mVideoPath);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                fileName = afd.getFileDescriptor() + "," + afd.getStartOffset() + "," + afd.getLength();
                afd.close();
            }


            Log.v("setDataSource : ", fileName);
            // Preparation is asynchronous and onPrepared starts playback later. An exception above
            // is printed and ends the activity, as nothing can play.
            mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopVideo();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopVideo();
        } catch (IOException e) {
            e.printStackTrace();
            stopVideo();
        } catch (Exception e)
        {
            System.out.println(e);
            stopVideo();
        }

        currDisplay = this.getWindowManager().getDefaultDisplay();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.v("Fooplayer", "surfaceChanged");
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.v("Fooplayer", "surfaceCreated");
        // The surface exists only from this point, so the player can attach to the holder; this
        // runs again whenever the surface is recreated.
        playMedia();
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.v("Fooplayer", "surfaceDestroyed");
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        Log.v("Fooplayer", "onVideoSizeChanged" + Long.toString(width) + ", " + Long.toString(height));
        // A zero width or height means there is no picture to show, for example an audio-only
        // file, so the activity closes.
        if(width ==0 || height ==0)
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            finish();
        }
    }

    public void onSeekComplete(MediaPlayer mp)
    {
        Log.v("Fooplayer", "onSeekComplete");
    }



    public void onPrepared(MediaPlayer player)
    {
        Log.v("Fooplayer", "onPrepared "+Long.toString(userPauseTime));
        // The seek comes after start and happens only when onPause or onStop saved a position.
        mMediaPlayer.start();
        mMediaPlayer.setDisplay(mSurfaceHolder);
        if(userPauseTime > 0)
        {
            mMediaPlayer.seekTo(userPauseTime);
        }

        Log.v("Fooplayer", "onPrepared2");

        userStartTime = System.currentTimeMillis();

        Log.v("Fooplayer", "onPrepared3");
    }

    /**
     * Scales the surface to fill the screen while keeping the video's aspect ratio, reading the
     * size from mp rather than from the two int arguments. On a 2340x1080 screen (aspect 2.17), a
     * 1920x1080 video (1.78) is fitted by height to 1920x1080. On a 1280x800 screen (1.6) it is
     * fitted by width to 1280x720. A portrait screen keeps the full screen size.
     */
    private void setFitToFillAspectRatio(MediaPlayer mp, int videoWidth, int videoHeight)
    {
        if (null == mp)
        {
            return;
        }
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            stopVideo();
            return;
        }

        Point point = new Point();
        Display dis = getWindowManager().getDefaultDisplay();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // getRealSize includes the area under the hidden navigation bar; the DisplayMetrics
            // fallback used on older APIs does not include it.
            dis.getRealSize(point);
        }else{
            DisplayMetrics dm = new DisplayMetrics();
            dis.getMetrics(dm);
            point.x = dm.widthPixels;
            point.y = dm.heightPixels;
        }

        int screenWidth = point.x;
        int screenHeight = point.y;
        float videoAspect = (float) mVideoWidth / mVideoHeight;
        float screenAspect = (float) screenWidth / screenHeight;
        int width = screenWidth;
        int height = screenHeight;

        if (screenWidth > screenHeight){
            if(screenAspect > videoAspect){
                height = screenHeight;
                width =  (int)(mVideoWidth * ((float)screenHeight / mVideoHeight ));
            } else {
                width = screenWidth;
                height = (int)(mVideoHeight * ((float)screenWidth / mVideoWidth ));
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        Log.i("FooPlayer", "setFitToFillAspectRatio screen width : " + screenWidth + " height : " + screenHeight);
        Log.i("FooPlayer", "video play width : " + layoutParams.width + " height : " + layoutParams.height);
        // The player is reset here, so it must be given a data source and prepared again before it
        // can play.
        mMediaPlayer.reset();
        mSurfaceView.setLayoutParams(layoutParams);
        Log.i("FooPlayer", "setLayoutParams");
    }

    public boolean onInfo(MediaPlayer player, int whatInfo, int extra)
    {
        return false;
    }

    /**
     * Any error releases the player and closes the activity; only two error codes get a named log
     * line.
     */
    public boolean onError(MediaPlayer player, int whatError, int extra)
    {
        Log.v("Fooplayer","onError");
        switch (whatError) {
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            Log.v("Fooplayer","MEDIA_ERROR_UNKNOWN");
            break;
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            Log.v("Fooplayer","MEDIA_ERROR_SERVER_DIED");
            break;

        }

        if (mMediaPlayer != null)
        {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        finish();

        return false;
    }

    public void onCompletion(MediaPlayer player)
    {
        Log.v("Fooplayer","onComletion");
        stopVideo();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        long time = System.currentTimeMillis();
        Log.v("Fooplayer", "userStartTime "+Long.toString(userStartTime));
        Log.v("Fooplayer", "userSkipTime "+Long.toString(userSkipTime));
        Log.v("Fooplayer", "time "+Long.toString(time));
        Log.v("Fooplayer", "> "+Long.toString(userStartTime+userSkipTime*1000));

        // Example: with userSkipTime 3 and playback starting at time T, only clicks after T+3000
        // ms finish the activity, and earlier clicks are ignored. Before onPrepared the threshold
        // is 10000 + userSkipTime*1000 ms after onCreate.
        if(time > userStartTime+userSkipTime*1000)
        {
            stopVideo();
        }
    }
}
