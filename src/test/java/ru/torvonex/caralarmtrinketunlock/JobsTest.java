/*
 * Drives the app through PhoneLauncher, which builds activities and taps views by id name, and
 * checks what is on top after each step. Every test but one reaches the menu the same way: launch,
 * back to close the interstitial, then button_sonic1 on the entry screen. The three sound screens
 * share one scenario in playsAndPauses. Each screen supplies the button that opens it, the
 * backgrounds Button3 shows while playing and while stopped, and its three clips. Player state is
 * read by reflection on the screen's fields and through Robolectric's ShadowMediaPlayer.
 */
package ru.torvonex.caralarmtrinketunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** One test for each job in JOBS.md, driven as the phone drives the app, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test starts with an empty
	 * screen stack.
	 */
	private final PhoneLauncher phone = new PhoneLauncher();

	@Before
	public void registerClips() throws Exception {
		// This has to run before any sound screen builds its players, so that every R.raw clip
		// they load has media info in the shadow.
		PhoneLauncher.registerClips();
	}

	@Test
	public void startShowsBannerAndInterstitialThatClosesBackToEntry() throws Exception {
		// launch idles the main looper, so the interstitial's posted load has already finished and
		// the ad is showing when this returns.
		Activity entry = phone.launch();
		assertEquals(MainActivity.class, entry.getClass());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, entry.getRequestedOrientation());
		// The banner is the stub AdView, a TextView whose loadAd sets the text to "Ad".
		assertEquals("Ad", ((TextView) entry.findViewById(R.id.adView)).getText().toString());
		assertNotNull(PhoneLauncher.interstitial());
		// Back goes to the showing dialog first, so it closes the ad and leaves the entry activity
		// on the stack.
		phone.tap("back");
		assertNull(PhoneLauncher.interstitial());
		assertSame(entry, phone.top());
	}

	@Test
	public void interstitialIsShownOnlyOnceLoaded() {
		// The activity is built directly rather than through PhoneLauncher, so nothing idles the
		// looper and the posted load stays pending until the next line but two.
		ActivityController<MainActivity> entry = Robolectric.buildActivity(MainActivity.class).create();
		assertFalse(entry.get().interstitial.isLoaded());
		assertNull(PhoneLauncher.interstitial());
		ShadowLooper.idleMainLooper();
		assertTrue(entry.get().interstitial.isLoaded());
		assertNotNull(PhoneLauncher.interstitial());
	}

	@Test
	public void entryButtonOpensMenu() throws Exception {
		toMenu();
		assertEquals(MainActivity2.class, phone.top().getClass());
	}

	@Test
	public void menuButtonsOpenTheirSoundScreens() throws Exception {
		toMenu();
		Activity menu = phone.top();
		// The order matters: sonic1 opens B1, sonic2 opens C1 and sonic3 opens A1, so the letters
		// do not follow the numbers.
		String[] buttons = { "button_sonic1", "button_sonic2", "button_sonic3" };
		Class<?>[] screens = { ActivityB1.class, ActivityC1.class, ActivityA1.class };
		for (int i = 0; i < buttons.length; i++) {
			phone.tap(buttons[i]);
			assertEquals(screens[i], phone.top().getClass());
			// Back finishes the sound screen and restarts the menu below it; assertSame shows it
			// is the same menu instance, not a new one.
			phone.tap("back");
			assertSame(menu, phone.top());
		}
	}

	@Test
	public void soundScreenA1PlaysAndPausesItsClips() throws Exception {
		// The arguments are the background while playing, the background while stopped, and then
		// the clips for mediaPlayer, mediaPlayer2 and mediaPlayer3 in that order.
		playsAndPauses("button_sonic3", ActivityA1.class, R.drawable.a2, R.drawable.a1, R.raw.w01, R.raw.w1, R.raw.w001);
	}

	@Test
	public void soundScreenB1PlaysAndPausesItsClipsWithButton3Reversed() throws Exception {
		playsAndPauses("button_sonic1", ActivityB1.class, R.drawable.a1, R.drawable.a2, R.raw.w02, R.raw.w2, R.raw.w002);
	}

	@Test
	public void soundScreenC1PlaysAndPausesItsClips() throws Exception {
		playsAndPauses("button_sonic2", ActivityC1.class, R.drawable.a2, R.drawable.a1, R.raw.w03, R.raw.w3, R.raw.w003);
	}

	@Test
	public void onlyALabelEqualToPlayCountsAsStopped() throws Exception {
		toMenu();
		phone.tap("button_sonic3");
		Button button1 = (Button) phone.top().findViewById(R.id.Button1);
		// The trailing space makes the label differ from play_str. The tap then takes the pause
		// path: the label is reset to play_str, and the player, which was never started, stays
		// stopped.
		button1.setText(phone.top().getString(R.string.play_str) + " ");
		phone.tap("Button1");
		assertFalse(player(phone.top(), "mediaPlayer").isPlaying());
		assertEquals(phone.top().getString(R.string.play_str), button1.getText().toString());
	}

	/**
	 * The entry screen and the menu both have a view named button_sonic1; here it is the one on
	 * the entry screen.
	 */
	private void toMenu() throws Exception {
		phone.launch();
		phone.tap("back");
		phone.tap("button_sonic1");
	}

	/**
	 * The scenario checks the stopped background, starts all three buttons, pauses 1 and 3 while 2
	 * keeps playing, and leaves to the menu and back. Finally it destroys the screen and expects
	 * all three players to be released.
	 */
	private void playsAndPauses(String menuButton, Class<?> screenClass, int playing, int stopped, int... clips) throws Exception {
		toMenu();
		phone.tap(menuButton);
		Activity screen = phone.top();
		assertEquals(screenClass, screen.getClass());
		String play = screen.getString(R.string.play_str);
		String pause = screen.getString(R.string.pause_str);
		Button button3 = (Button) screen.findViewById(R.id.Button3);
		assertEquals(stopped, shadowOf(button3.getBackground()).getCreatedFromResId());

		phone.tap("Button1");
		phone.tap("Button2");
		phone.tap("Button3");
		int[] buttons = { R.id.Button1, R.id.Button2, R.id.Button3 };
		String[] players = { "mediaPlayer", "mediaPlayer2", "mediaPlayer3" };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(pause, ((Button) screen.findViewById(buttons[i])).getText().toString());
			assertTrue(player(screen, players[i]).isPlaying());
			// The expected URI has the same android.resource form that registerClips registers, so
			// a mismatch means the wrong clip was loaded.
			assertEquals(DataSource.toDataSource("android.resource://" + screen.getPackageName() + "/" + clips[i]),
					shadowOf(player(screen, players[i])).getDataSource());
		}
		assertEquals(playing, shadowOf(button3.getBackground()).getCreatedFromResId());

		phone.tap("Button1");
		phone.tap("Button3");
		assertEquals(play, ((Button) screen.findViewById(R.id.Button1)).getText().toString());
		assertFalse(player(screen, "mediaPlayer").isPlaying());
		assertTrue(player(screen, "mediaPlayer2").isPlaying());
		assertEquals(play, button3.getText().toString());
		assertFalse(player(screen, "mediaPlayer3").isPlaying());
		assertEquals(stopped, shadowOf(button3.getBackground()).getCreatedFromResId());

		phone.tap("menu");
		// The menu button starts a new MainActivity2 on top of the sound screen, so one back
		// returns to the very same screen.
		assertEquals(MainActivity2.class, phone.top().getClass());
		phone.tap("back");
		assertSame(screen, phone.top());

		phone.tap("back");
		for (String field : players) {
			// END is the state a player reaches after release(), so all three must be released
			// when the screen is destroyed.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(screen, field)).getState());
		}
	}

	private static MediaPlayer player(Activity screen, String field) throws Exception {
		// The field must be declared on the screen's own class and must not be private, because
		// getDeclaredField skips superclasses and no setAccessible is called.
		return (MediaPlayer) screen.getClass().getDeclaredField(field).get(screen);
	}
}
