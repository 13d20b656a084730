/*
 * Runs the whole app under Robolectric as one test. Each activity in the start chain is built and
 * set up, and the main looper is idled so it can start the next; the last one reached is taken as
 * the main screen. The tip text serves as the sign that loading is done. The looper and a real
 * sleep then let the remaining work finish before the lists are read and the decor view is drawn
 * into a bitmap of its own size.
 */
package com.yy.mylife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.yy.mylife.pulltorefresh.PullToRefreshGridView;
import com.yy.mylife.pulltorefresh.PullToRefreshViewPagerView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): starts the server stand-in, launches the app as a phone does (the launcher
 * activity, then every activity it starts), lets the main screen load, prints what it shows and
 * saves a picture of it to target/main-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in: " + TestServer.start());
		System.out.println("location fix: " + System.getProperty("mylife.location"));
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.yy.mylife");
		Activity activity = null;
		// The loop ends when an activity starts no other, leaving activity holding the last one.
		while (intent != null) {
			System.out.println("start " + intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// Runs up to two seconds of queued main-thread work, so a delayed start of the next
			// screen is caught.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		final Activity main = activity;
		final TextView tip = (TextView) main.findViewById(R.id.tip);
		// Blocks until the tip text begins with the expected prefix.
		TestServer.waitUntil(() -> tip.getText().toString().startsWith("当前城市"));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The real sleep gives background threads time to post their results, which the next idle
		// then runs.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		System.out.println("city: " + ((TextView) main.findViewById(R.id.city)).getText());
		System.out.println("tip: " + tip.getText());
		print("newest (shown)", ((PullToRefreshGridView) main.findViewById(R.id.id_pull_to_refresh_grid)).getRefreshableView());
		// Switches tabs so the recommended pager is filled before it is printed.
		main.findViewById(R.id.rb_recommend).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		print("recommended", ((PullToRefreshViewPagerView) main.findViewById(R.id.conversation_list)).getRefreshableView());
		View decor = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/main-screen.png");
	}

	private static void print(String what, ViewGroup list) {
		System.out.println(what + ":");
		// A null list prints only the heading line.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			StringBuilder line = new StringBuilder("  -");
			texts(list.getChildAt(i), line);
			System.out.println(line);
		}
	}

	/**
	 * Searches depth-first: a visible TextView appends its text, a hidden one adds nothing, and
	 * any other group is searched through its children.
	 */
	private static void texts(View view, StringBuilder line) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			line.append(' ').append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), line);
			}
		}
	}
}
