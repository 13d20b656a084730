package com.yy.hiidostatis.inner.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.yy.mylife.TestServer;
import com.yy.mylife.activity.LocationActivity;
import com.yy.mylife.helper.AppConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Page reports through TaskManager to the server stand-in, and TaskManager's rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	private Context context;
	private File cache;

	@Before
	public void setUp() {
		// before any screen resumes: TaskManager takes the server's address when it is made
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
		cache = new File(context.getFilesDir(), "Hiido_Statis_module_used_file_v1");
		TaskManager.instance().awaitCompleted();
	}

	/** Reports the server stand-in has received, oldest first; it refuses the next {@code fail} ones. */
	private static List<String> reports(int fail) throws Exception {
		InputStream in = new URL(TestServer.start() + "/hiido/statis?fail=" + fail).openStream();
		JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < all.length(); i++) {
			list.add(all.getString(i));
		}
		return list;
	}

	private List<String> stored() throws Exception {
		return cache.exists() ? Files.readAllLines(cache.toPath()) : new ArrayList<String>();
	}

	private void send(String command) {
		TaskManager.instance().send(context, command);
		TaskManager.instance().awaitCompleted();
	}

	/** Successful sends until the stored reports are fetched (after half the successes, with a network). */
	private void sendUntilFetched() throws Exception {
		for (int i = 0; cache.length() > 0; i++) {
			assertTrue("stored reports never fetched", i < 40);
			send("ok" + i);
		}
	}

	/** Holds TaskManager's executor, once the tasks submitted before it have run, until released. */
	private static final class Hold implements Runnable {
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch released = new CountDownLatch(1);

		Hold() {
			TaskManager.instance().getExecutor().submit(this);
		}

		public void run() {
			started.countDown();
			try {
				released.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		Hold reached() throws InterruptedException {
			assertTrue("executor stuck", started.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	@Test
	public void aScreenReportsItsResumeAndPauseToTheStatisticsServer() throws Exception {
		String page = "uid=" + AppConfig.accessCode + "&page=" + LocationActivity.class.getName() + "&action=";
		int before = reports(0).size();
		Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("city", "上海")).setup()
				.pause().resume();
		TaskManager.instance().awaitCompleted();
		List<String> all = reports(0), mine = new ArrayList<String>();
		for (String report : all.subList(before, all.size())) {
			if (report.startsWith(page)) {
				mine.add(report.substring(page.length(), report.indexOf("&time=")));
			}
		}
		// the page-end report goes with the next resume (one left by an earlier test may come first)
		assertEquals(Arrays.asList("resume", "pause", "resume"),
				mine.subList(Math.max(0, mine.size() - 3), mine.size()));
	}

	@Test
	public void aFailureStoresTheReportWithTheQueueAndALaterSuccessSendsThem() throws Exception {
		reports(2);
		send("queue-S1");
		send("queue-S2");
		assertEquals(Arrays.asList("queue-S1", "queue-S2"), stored());
		assertFalse(reports(0).contains("queue-S1"));

		// without a network successes leave the stored ones
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int i = 0; i < 6; i++) {
			send("offline" + i);
		}
		assertEquals(Arrays.asList("queue-S1", "queue-S2"), stored());
		shadowOf(cm).setActiveNetworkInfo(network);

		// half the successes fetch them: hold the executor after a fetch, with S1's send queued next
		Hold fetched;
		for (int i = 0;; i++) {
			assertTrue("stored reports never fetched", i < 40);
			// the gate keeps the send from running before the hold after it is queued
			Hold gate = new Hold();
			TaskManager.instance().send(context, "queue-ok" + i);
			Hold sent = new Hold();
			gate.released.countDown();
			sent.reached();
			fetched = new Hold();
			sent.released.countDown();
			fetched.reached();
			if (cache.length() == 0) {
				break;
			}
			fetched.released.countDown();
		}
		// X comes while the stored ones are being sent: it waits in the queue behind them
		TaskManager.instance().send(context, "queue-X");
		Hold chained = new Hold();
		fetched.released.countDown();
		chained.reached();
		List<String> received = reports(1);
		assertTrue(received.contains("queue-S1"));
		assertFalse(received.contains("queue-X"));
		// S2 is refused: it is stored with the queue
		chained.released.countDown();
		TaskManager.instance().awaitCompleted();
		assertEquals(Arrays.asList("queue-X", "queue-S2"), stored());

		sendUntilFetched();
		assertTrue(reports(0).containsAll(Arrays.asList("queue-X", "queue-S2")));
	}

	@Test
	public void aCacheFilePastItsLimitIsDroppedWhole() throws Exception {
		List<String> old = new ArrayList<String>();
		for (int i = 0; i < 300; i++) {
			old.add("limit-old" + i + "-" + "x".repeat(1000));
		}
		// fetching the stored reports drops the file unsent
		Files.write(cache.toPath(), old);
		sendUntilFetched();
		for (String report : reports(0)) {
			assertFalse(report.startsWith("limit-old"));
		}
		// storing a failed report wipes it first
		Files.write(cache.toPath(), old);
		reports(1);
		send("limit-F");
		assertEquals(Arrays.asList("limit-F"), stored());
	}

	@Test
	public void elevenQuickSendsSleepFifteenSecondsAndSpacedOnesDoNot() {
		send("throttle-start");
		for (int i = 0; i < 11; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
			long time = SystemClock.elapsedRealtime();
			send("throttle-spaced" + i);
			assertEquals(time, SystemClock.elapsedRealtime());
		}
		// quick sends until one sleeps (Robolectric's sleep moves the clock); it refills ten credits
		long time = SystemClock.elapsedRealtime();
		for (int i = 0; SystemClock.elapsedRealtime() == time; i++) {
			assertTrue(i < 11);
			send("throttle-quick" + i);
		}
		for (int i = 1; i <= 11; i++) {
			time = SystemClock.elapsedRealtime();
			send("throttle-next" + i);
			assertEquals(i == 11 ? time + 15000 : time, SystemClock.elapsedRealtime());
		}
	}
}
