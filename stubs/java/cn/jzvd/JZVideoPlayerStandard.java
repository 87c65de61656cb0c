// Stand-in for the JiaoZi video player's standard view: plays the URL with MediaPlayer on start.
package cn.jzvd;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public class JZVideoPlayerStandard extends FrameLayout implements View.OnClickListener {

    /** The player that is playing now, if any. */
    private static JZVideoPlayerStandard current;

    public ImageView startButton;
    public ImageView thumbImageView;
    private final SurfaceView surfaceView;
    private final TextView titleTextView;
    private MediaPlayer player;
    private String url;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(this);
    }

    /** screen 0 is the normal (not full-screen) view; objects[0] is the title. */
    public void setUp(String url, int screen, Object... objects) {
        // The screen argument is ignored in this stub, whereas JiaoZi's player uses it to pick its
        // normal or full-screen layout.
        if (player != null && !url.equals(this.url)) {
            release();
        }
        this.url = url;
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            start();
        } else if (player.isPlaying()) {
            player.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            player.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    private void start() {
        releaseAllVideos();
        current = this;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                SurfaceHolder holder = surfaceView.getHolder();
                if (holder.getSurface().isValid()) {
                    mp.setDisplay(holder);
                }
                mp.start();
                thumbImageView.setVisibility(GONE);
                startButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (current == this) {
            current = null;
        }
        thumbImageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Stops and releases the playing video, if any. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }
}
