/*
 * Drives IjkVideoView under Robolectric, where preparation finishes only when the main looper runs
 * its queued tasks. One test checks that start called before preparation is held until then; the
 * other checks that a second path replaces the first.
 */
package com.melvaza.lemonvideolib.play.media.ijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IjkVideoViewTest {

	private IjkVideoView view;
	/**
	 * Filled by the listeners in call order, so comparing its toString, such as "[prepared]",
	 * checks both order and count.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		view = new IjkVideoView(RuntimeEnvironment.getApplication(), null);
		view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				events.add("prepared");
			}
		});
		view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				events.add("completion");
			}
		});
	}

	/**
	 * Moves the paused looper's clock forward so that tasks delayed by up to ms also run, while
	 * idle() runs only tasks already due.
	 */
	private void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startBeforePreparedPlaysOncePrepared() {
		view.setVideoPath("http://video.example/film.mp4?duration=10000");
		view.start();
		assertFalse(view.isPlaying());
		assertTrue(events.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[prepared]", events.toString());
		assertTrue(view.isPlaying());
		assertEquals(10000, view.getDuration());
	}

	@Test
	public void newPathReleasesTheOldPlayer() {
		view.setVideoPath("http://video.example/a.mp4?duration=3000");
		view.start();
		view.setVideoPath("http://video.example/b.mp4?duration=10000");
		// 5000 ms goes past the 3000 given to the first path but not past the 10000 of the second,
		// so neither path is expected to complete.
		idleFor(5000);

		assertEquals("[prepared]", events.toString());
		assertEquals(10000, view.getDuration());
	}
}
