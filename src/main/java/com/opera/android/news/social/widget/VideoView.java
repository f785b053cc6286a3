/*
 * Hosts video playback inside a layout. A texture view supplies the output surface, an
 * ExoPlayerWrapper renders into it, an optional PlayerControls shows state, and a preview image
 * covers the video when it is not playing. setPlayer hands the current surface to the player and
 * installs a texture listener so that later surfaces replace it. setController wires the controls
 * back to this view through a callback and a gesture listener. play, pause, stop and release each
 * update the player, the screen-on flag, audio focus and the controller state together, and
 * AudioFocusListener calls play and pause back as focus comes and goes.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.ResizingTextureView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.ExoPlayerWrapper;
import unnamed.MediaSource3;
import unnamed.PlaybackTimer;
import unnamed.PlayerControls;
import unnamed.PlayerControls.PlayState;
import unnamed.PlayerControls.VideoCallback;
import unnamed.StyleableAttrs;
import unnamed.VideoListener;
import unnamed.VideoListener.PlaybackCallback;

public class VideoView extends RelativeLayout {
	/**
	 * Reads the view's XML attributes. Both fields stay null when no attribute set is given or an
	 * attribute is absent, so the constructor can skip them.
	 */
	public static class Attributes {
		public Attributes(Context context, AttributeSet attributes) {
			if (attributes == null) return;
			TypedArray a = context.obtainStyledAttributes(attributes, StyleableAttrs.VideoView);
			if (a == null) return;
			if (a.hasValue(1)) {
				int scaleType = a.getInt(1, -1);
				// An index in 0..5 maps directly onto ScaleType.values(), and anything else falls
				// back to NONE; e.g. 2 picks values()[2], while 9 yields NONE.
				this.scaleType = (scaleType < 0 || scaleType > 5) ? ScaleType.NONE : ScaleType.values()[scaleType];
			}
			if (a.hasValue(0)) {
				autoPlay = a.getBoolean(0, false);
			}
			// After recycling, the TypedArray goes back to the framework and must not be read
			// again.
			a.recycle();
		}

		public ScaleType scaleType;
		/**
		 * Boxed so that null means the attribute was not set in XML.
		 */
		public Boolean autoPlay;
	}

	public ResizingTextureView textureView;
	public ExoPlayerWrapper player;
	public AsyncImageView previewImage;
	public PlayerControls controller;
	public AudioManager audioManager;
	public AudioFocusListener audioFocus = new AudioFocusListener();

	/**
	 * Added to every position reported by getPosition.
	 */
	public long positionOffset = 0L;
	/**
	 * A value of zero or more overrides the player's duration in getDuration; -1 means no
	 * override.
	 */
	public long pendingSeek = -1L;
	/**
	 * When true, position comes from the timer instead of the player.
	 */
	public boolean isOffsetPlayback = false;
	public PlaybackTimer timer = new PlaybackTimer();

	public PreviewListener previewListener = new PreviewListener();

	public boolean pauseOnDetach = true;
	/**
	 * When false, play skips focus requests and focus callbacks are ignored.
	 */
	public boolean audioFocusEnabled = true;
	public boolean playbackEnabled = true;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In layout editor previews, setup stops here before the children are inflated or the
		// audio service is fetched; onDetachedFromWindow checks the same flag.
		if (isInEditMode()) {
			return;
		}
		audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		Attributes attributes = new Attributes(context, attrs);
		// Must come before the attribute steps below, which need textureView.
		inflateViews(context);
		if (attributes.scaleType != null) {
			textureView.setScaleType(attributes.scaleType);
		}
		if (attributes.autoPlay != null) {
			textureView.setMeasureBasedOnAspectRatioEnabled(attributes.autoPlay);
			textureView.requestLayout();
		}
	}

	/**
	 * Returns at once if this player is already set. If the texture's surface exists now, it is
	 * handed over immediately; otherwise the listener below does it once the surface becomes
	 * available. The controller state then follows the player's listener. A player that is near
	 * its end or has failed is prepared again only when replacePreview and playVideo are both
	 * true; otherwise it shows COMPLETE or FAIL with the preview visible. Any other player maps
	 * playing to PLAY, ready to PAUSE and everything else to IDLE, and starts when playVideo is
	 * true.
	 */
	public void setPlayer(final ExoPlayerWrapper player, boolean replacePreview, boolean playVideo) {
		if (this.player == player) return;
		this.player = player;
		if (textureView.getSurfaceTexture() != null && textureView.isAvailable()) {
			Surface surface = new Surface(textureView.getSurfaceTexture());
			// hand the surface over to the player
			MediaSource3 source = player.player;
			source.surface = surface;
			source.sendMessage(1, surface, false);
			// Only a player that is already prepared is told to play when ready.
			if (player.isPrepared) {
				player.player.setPlayWhenReady(true);
			}
		}
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				Surface surface1 = new Surface(surface);
				MediaSource3 source = player.player;
				// The previous surface is released before the new one is stored, so nothing is
				// leaked when the texture is recreated.
				if (source.surface != null) {
					source.surface.release();
				}
				source.surface = surface1;
				source.sendMessage(1, surface1, false);
				if (player.isPrepared) {
					player.player.setPlayWhenReady(true);
				}
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				surface.release();
				// Returning true tells the TextureView that no more rendering will happen into
				// this texture.
				return true;
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
		});
		// Routes the player's playback callbacks to the preview listener, which shows or hides the
		// preview image.
		player.playerListener.callback = previewListener;
		if (controller != null) {
			// When offline, the controller shows FAIL and the player is left untouched.
			if (!AppContext.getConnectivityMonitor().getInfo().isConnected()) {
				controller.attach(this);
				controller.setState(PlayState.FAIL);
			} else {
				VideoListener listener = player.playerListener;
				if (listener.isNearEnd) {
					if (replacePreview && playVideo) {
						prepare();
					} else {
						if (controller != null) {
							controller.setState(PlayState.COMPLETE);
						}
						previewListener.setPlaying(true);
					}
					controller.attach(this);
				} else if (listener.hasFailed) {
					if (replacePreview && playVideo) {
						prepare();
					} else {
						if (controller != null) {
							controller.setState(PlayState.FAIL);
						}
						previewListener.setPlaying(true);
					}
					controller.attach(this);
				} else {
					controller.attach(this);
					if (player.isPlaying()) {
						controller.setState(PlayState.PLAY);
					} else if (player.playerListener.isReady) {
						controller.setState(PlayState.PAUSE);
					} else {
						controller.setState(PlayState.IDLE);
					}
					if (playVideo) {
						play();
					}
				}
			}
			// The duration is pushed in every branch, the offline one included.
			controller.setDuration(player.getDuration());
		}
	}

	public long getPosition() {
		if (isOffsetPlayback) {
			// e.g. offset 5000, elapsedTime 2000 and runningTime 300 give 7300.
			return positionOffset + (timer.elapsedTime + timer.runningTime);
		}
		return player == null ? positionOffset : positionOffset + player.getPosition();
	}

	public long getDuration() {
		// e.g. a pendingSeek of 12000 returns 12000 even with a player attached; with -1 and no
		// player the result is 0.
		return pendingSeek >= 0 ? pendingSeek : (player == null ? 0 : player.getDuration());
	}

	public void inflateViews(Context context) {
		inflate(context, R.layout.layout_video_view, this);
		previewImage = findViewById(R.id.video_preview_image);
		textureView = findViewById(R.id.exo_video_view);
		// Replaces the instance from the field initializer; setPlayer attaches whichever instance
		// is current.
		previewListener = new PreviewListener();
	}

	/**
	 * Passing true keeps audio focus held, as AudioFocusListener does for transient losses; other
	 * callers pass false and give focus up.
	 */
	public void pause(boolean disableAudioFocus) {
		if (!disableAudioFocus) {
			audioFocus.releaseAudioFocus();
		}
		if (player != null) {
			player.pause();
		}
		setKeepScreenOn(false);
		if (controller != null) {
			controller.setState(PlayState.PAUSE);
		}
	}

	/**
	 * Returns false and shows FAIL when there is no player, when player.play() returns false, or
	 * when the device is offline. player.play() runs before the connectivity check. On success the
	 * controller shows INIT.
	 */
	public boolean prepare() {
		if ((player == null || !player.play()) || !AppContext.getConnectivityMonitor().getInfo().isConnected()) {
			if (controller != null) {
				controller.setState(PlayState.FAIL);
			}
			return false;
		}
		if (controller != null) {
			controller.setState(PlayState.INIT);
		}
		return true;
	}

	/**
	 * Installs the callback first, then swaps out the old controller. A different previous
	 * controller is detached, the previous one's view is removed, and the new one is added as a
	 * child. Touches are routed through a new GestureListener.
	 */
	public void setController(final PlayerControls controller) {
		controller.setCallback(new VideoViewCallback(this) {
			public boolean seeking = false;

			@Override
			public long getPosition() {
				return VideoView.this.getPosition();
			}

			@Override
			public long getDuration() {
				return VideoView.this.getDuration();
			}

			@Override
			public PlayState getState() {
				// Checks run in priority order: no player gives IDLE, near end COMPLETE, seeking
				// SEEK, playing PLAY, ready PAUSE, and IDLE otherwise.
				if (player == null) return PlayState.IDLE;
				if (player.playerListener.isNearEnd) {
					return PlayState.COMPLETE;
				}
				if (seeking) {
					return PlayState.SEEK;
				}
				if (player.isPlaying()) {
					return PlayState.PLAY;
				}
				return player.playerListener.isReady ? PlayState.PAUSE : PlayState.IDLE;
			}

			@Override
			public boolean isPlaying() {
				return player != null && player.isPlaying();
			}

			@Override
			public boolean isPaused() {
				return player != null && player.playerListener.isReady;
			}

			@Override
			public void pause() {
				VideoView.this.pause(false);
			}

			@Override
			public void play() {
				VideoView.this.play();
			}

			@Override
			public void prepare() {
				VideoView.this.prepare();
			}

			@Override
			public int getBufferPercentage() {
				// Reads through the wrapper, then MediaSource3, then its inner player; the result
				// is 0 when there is no player.
				return player == null ? 0 : player.player.player.getBufferedPercentage();
			}
		});
		if (this.controller != null && this.controller != controller) {
			this.controller.detach(this);
		}
		if (this.controller instanceof View) {
			removeView(((View) this.controller));
		}
		this.controller = controller;
		if (controller instanceof View) {
			addView(((View) controller));
		}
		GestureListener gestureListener = new GestureListener(getContext());
		setOnTouchListener(this.controller == null ? null : gestureListener);
	}

	/**
	 * Returns false when there is no player; otherwise passes the value on and returns true.
	 */
	public boolean setVolume(float volume) {
		if (player == null) return false;
		player.setPlaybackSpeed(volume);
		return true;
	}

	public void play() {
		// Focus counts as held when focus handling is off or when the last known state is
		// AUDIOFOCUS_GAIN.
		boolean hasFocus = !audioFocusEnabled || audioFocus.focusState == AudioManager.AUDIOFOCUS_GAIN;
		if (!hasFocus) {
			if (audioManager == null) return;
			int res = audioManager.requestAudioFocus(audioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			// When the request is denied, resumeOnGain is set so that a later GAIN callback calls
			// play again.
			if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				audioFocus.resumeOnGain = true;
				return;
			}
			// Recorded here so that later play calls skip the request and a matching GAIN callback
			// is ignored as a repeat.
			audioFocus.focusState = AudioManager.AUDIOFOCUS_GAIN;
		}
		if (!AppContext.getConnectivityMonitor().getInfo().isConnected()) {
			if (controller != null) {
				controller.setState(PlayState.FAIL);
			}
			return;
		}
		if (player != null) {
			// A completed or failed player restarts through play(), a paused one resumes with
			// start(), and one already playing is left alone.
			if (player.playerListener.isNearEnd || player.playerListener.hasFailed) {
				player.play();
			} else if (!player.isPlaying()) {
				player.start();
			}
		}
		// The screen stays on during playback; pause, stop and release turn this off.
		setKeepScreenOn(true);
		if (controller != null) {
			controller.setState(PlayState.PLAY);
		}
	}

	public void stop() {
		audioFocus.releaseAudioFocus();
		if (player != null) {
			MediaSource3 source = player.player;
			// only the first stop reaches the underlying player
			if (!source.stopped.getAndSet(true)) {
				source.player.setPlayWhenReady(false);
				source.player.stop();
			}
			// Cleared on each stop, so surface callbacks no longer set play-when-ready until the
			// player is prepared again.
			player.isPrepared = false;
		}
		setKeepScreenOn(false);
		if (controller != null) {
			controller.setState(PlayState.STOP);
		}
	}

	/**
	 * Unbinds the player. It pauses the player, shows the preview, stops texture events, releases
	 * and clears the surface, sends message 1 with null, and drops the callback and the reference.
	 * With no player set, only the controller is detached.
	 */
	public void release() {
		if (player != null) {
			audioFocus.releaseAudioFocus();
			if (player != null) {
				player.pause();
			}
			setKeepScreenOn(false);
			if (controller != null) {
				controller.setState(PlayState.IDLE);
			}
			previewListener.setPlaying(true);
			textureView.setSurfaceTextureListener(null);
			MediaSource3 source = player.player;
			Surface surface = source.surface;
			if (surface != null) {
				surface.release();
			}
			source.surface = null;
			source.sendMessage(1, null, false);
			player.playerListener.callback = null;
			player = null;
		}
		if (controller != null) {
			controller.detach(this);
		}
	}

	/**
	 * setPlaying(true) makes the preview image visible and false sets it to GONE; this view passes
	 * true whenever the preview should cover the video.
	 */
	public class PreviewListener extends PlaybackCallback {
		/** The view this listener belongs to. */
		public final VideoView videoView = VideoView.this;

		@Override
		public void setPlaying(boolean playing) {
			if (previewImage != null)
				previewImage.setVisibility(playing ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Skipped in edit mode, where setup did not run.
		if (!isInEditMode() && pauseOnDetach) {
			pause(false);
		}
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		// Also set on the texture view, so touches on it reach the same listener.
		textureView.setOnTouchListener(listener);
		super.setOnTouchListener(listener);
	}

	/**
	 * Feeds every touch to a GestureDetector and maps confirmed single taps and double taps to the
	 * current controller. onTouch always returns true, so the whole gesture is consumed.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {
		public GestureListener(Context context) {
			gestureDetector = new GestureDetector(context, this);
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			controller.doubleTap();
			return super.onDoubleTap(event);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			controller.singleTap();
			return super.onSingleTapConfirmed(event);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			gestureDetector.onTouchEvent(event);
			return true;
		}

		public GestureDetector gestureDetector;
	}

	/**
	 * Tracks the last focus state and pauses or resumes this view as it changes. resumeOnGain
	 * marks a denied play request, and pausedByFocus marks a pause caused by losing focus; either
	 * one makes the next gain call play.
	 */
	public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
		public boolean resumeOnGain = false;
		public boolean pausedByFocus = false;
		// 0 until a focus change or grant is seen
		public int focusState = 0;

		public boolean releaseAudioFocus() {
			// With focus handling off there is nothing to abandon, so success is reported.
			if (!audioFocusEnabled) return true;
			if (audioManager == null) {
				return false;
			} else {
				resumeOnGain = false;
				// Reset to 0 so that the next play requests focus again.
				focusState = 0;
				return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			}
		}

		@Override
		public void onAudioFocusChange(int focusChange) {
			// A repeated report of the same state is ignored.
			if (!audioFocusEnabled || focusState == focusChange) return;
			focusState = focusChange;
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_GAIN:
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
					if (resumeOnGain || pausedByFocus) {
						VideoView.this.play();
						resumeOnGain = false;
						pausedByFocus = false;
					}
					break;

				case AudioManager.AUDIOFOCUS_LOSS:
					if (player == null ? false : player.isPlaying()) {
						pausedByFocus = true;
						// A full loss gives focus up as well, through pause(false).
						VideoView.this.pause(false);
					}
					break;

				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					if (player != null ? player.isPlaying() : false) {
						pausedByFocus = true;
						// A transient loss keeps focus held, through pause(true), so that a later
						// gain resumes playback.
						VideoView.this.pause(true);
					}
					break;
			}
		}
	}

}
