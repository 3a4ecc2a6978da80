// Stand-in for the js.nch.videoplay player library (an ijkplayer video view): a small player view
// over android.media.MediaPlayer drawing on a SurfaceView, with the members VideoDetailActivity calls.
package js.nch.videoplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayView extends FrameLayout {

    private static final String TAG = "VideoPlayView";

    public final PlayerView mVideoView;

    private CompletionListener completionListener;

    public VideoPlayView(Context context) {
        super(context);
        mVideoView = new PlayerView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    /**
     * The stand-in draws no controller bar, so the two controller switches change nothing.
     */
    public void setShowContoller(boolean show) {
    }

    public void setContorllerVisiable() {
    }

    public void stopVol() {
        mVideoView.setVolume(0f);
    }

    public void openVol() {
        mVideoView.setVolume(1f);
    }

    public boolean isPlay() {
        return mVideoView.isPlaying();
    }

    public void stopPlayVideo() {
        mVideoView.stop();
    }

    public void release() {
        mVideoView.release();
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }

    /**
     * One MediaPlayer per setVideoURI; it draws on this surface once the surface exists.
     */
    public class PlayerView extends SurfaceView implements SurfaceHolder.Callback, IMediaPlayer {

        private MediaPlayer player;
        private boolean prepared;
        private float volume = 1f;
        private SurfaceHolder surface;
        private IMediaPlayer.OnPreparedListener preparedListener;

        PlayerView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
            preparedListener = listener;
        }

        public void setVideoURI(Uri uri) {
            release();
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(PlayerView.this);
                    } else {
                        start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (completionListener != null) {
                        completionListener.completion(PlayerView.this);
                    }
                }
            });
            player.setVolume(volume, volume);
            if (surface != null) {
                player.setDisplay(surface);
            }
            try {
                player.setDataSource(getContext(), uri);
                player.prepareAsync();
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + uri, e);
            }
        }

        @Override
        public void start() {
            if (player != null && prepared) {
                player.start();
            }
        }

        public void pause() {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        boolean isPlaying() {
            return player != null && player.isPlaying();
        }

        void setVolume(float volume) {
            this.volume = volume;
            if (player != null) {
                player.setVolume(volume, volume);
            }
        }

        void stop() {
            if (player != null && prepared) {
                player.stop();
                prepared = false;
            }
        }

        void release() {
            if (player != null) {
                player.release();
                player = null;
                prepared = false;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surface = holder;
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surface = null;
            if (player != null) {
                player.setDisplay(null);
            }
        }
    }
}
