/*
 * Keeps a stack of activity controllers that mirrors the phone's back stack. launch resolves the
 * MAIN/LAUNCHER activity, and start pushes each new controller after stopping the one below. tap
 * either clicks a view by id name or handles back, which may pop, destroy and restart controllers.
 * After each step the main looper is idled, and any activity a click started is built and pushed,
 * so callers see it through top. JobsTest uses these instance methods directly, while run and show
 * serve manual runs.
 */
package ru.torvonex.caralarmtrinketunlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: runs the app in Robolectric as a phone's launcher does, then taps the views named in
 * -Dtaps (id names, or back), printing the screen on top and saving a PNG of it after each step.
 * It asserts nothing; its name keeps it out of the plain test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneLauncher {

	/**
	 * ArrayDeque's push, peek and pop all work on the head, so the head is always the screen on
	 * top.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	/** Robolectric's media player has no decoder: tell it of each clip, as a device's would know it. */
	static void registerClips() throws IllegalAccessException {
		// Each static int field of R.raw is a clip's resource id. MediaInfo(500, 0) makes every
		// clip 500 ms long with no preparation delay.
		for (Field clip : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + clip.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	/** Starts the activity that the manifest names MAIN/LAUNCHER, as the launcher does. */
	Activity launch() throws ClassNotFoundException {
		// setPackage limits resolution to this app's own activities.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		return start(intent.setClassName(info.packageName, info.name));
	}

	/** Creates the activity that an intent names and puts it on top of the one below. */
	private Activity start(Intent intent) throws ClassNotFoundException {
		if (!screens.isEmpty()) {
			// The screen below is paused and stopped, so a later back can restart and resume it.
			screens.peek().pause().stop();
		}
		// This needs an explicit component; launch sets one with setClassName, and activities
		// started by clicks supply their own.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible. Passing the intent makes
		// getIntent return it.
		screens.push(Robolectric.buildActivity(screen, intent).setup());
		ShadowLooper.idleMainLooper();
		return top();
	}

	Activity top() {
		return screens.peek().get();
	}

	/** The interstitial when it is showing, else null. */
	static Dialog interstitial() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ShadowDialog keeps only the latest dialog, even after it is dismissed, so a dismissed ad
		// counts as no interstitial.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Clicks the view with this id name on the screen on top, or presses back on what is on top. */
	void tap(String name) throws ClassNotFoundException {
		if (name.equals("back")) {
			if (interstitial() != null) {
				interstitial().onBackPressed();
			} else {
				// The controller is popped only if back left the activity finishing. An activity
				// that handles back without finishing stays on top.
				top().onBackPressed();
				if (top().isFinishing()) {
					screens.pop().pause().stop().destroy();
					if (!screens.isEmpty()) {
						screens.peek().restart().resume();
					}
				}
			}
			ShadowLooper.idleMainLooper();
			return;
		}
		// The name is looked up as an id resource in the app's package, so it must match an
		// android:id exactly.
		top().findViewById(top().getResources().getIdentifier(name, "id", top().getPackageName())).performClick();
		ShadowLooper.idleMainLooper();
		// The shadow hands out each started intent once, so a click that starts one activity
		// pushes exactly one screen.
		Intent next = shadowOf(top()).getNextStartedActivity();
		if (next != null) {
			start(next);
		}
	}

	@Test
	public void run() throws Exception {
		registerClips();
		launch();
		show("launch");
		// With no property, the split gives a single empty string, which is skipped, as are empty
		// entries from doubled commas. For example, -Dtaps=back,button_sonic1 saves three shots:
		// launch, back and button_sonic1.
		for (String name : System.getProperty("taps", "").split(",")) {
			if (!name.isEmpty()) {
				tap(name);
				show(name);
			}
		}
	}

	/**
	 * Numbers the saved shots from 1 within one run.
	 */
	private int shots;

	private void show(String step) throws IOException {
		if (screens.isEmpty()) {
			System.out.println("after " + step + ": no screen is left");
			return;
		}
		Dialog ad = interstitial();
		// A showing interstitial covers the activity, so the dialog's window is drawn instead.
		View root = ad != null ? ad.getWindow().getDecorView() : top().getWindow().getDecorView();
		System.out.println("after " + step + ": " + (ad != null ? "interstitial ad" : top().getClass().getSimpleName()));
		printButtons(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The target directory must already exist relative to the working directory, because
		// FileOutputStream does not create it.
		String file = "target/screen-" + (++shots) + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}

	/**
	 * Walks the view tree depth-first and prints only buttons, each by its id entry name and
	 * current label.
	 */
	private void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
