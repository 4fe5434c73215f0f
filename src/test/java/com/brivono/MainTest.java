/*
 * Tests Main.init's location check under Robolectric. Each test sets up the active network, and
 * for mobile also a GPS fix and a geocoder result. It then calls init and waits for the first flag
 * or error that the answer listener collects. The console server's recorded requests show which
 * lookups ran, in what order, and which netType the check call carried. setUp resets Main.flag and
 * the private isUnity flag, and clears LocationClient.geocoder, because these statics would
 * otherwise carry one test's outcome into the next.
 */
package com.brivono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.LocationClient;
import com.tj.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.vendor.console.Await;
import com.vendor.console.ConsoleServer;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ConsoleServer server;
	Activity game;
	/**
	 * A thread-safe list, because result() polls it while init's answer may be added from another
	 * thread.
	 */
	final List<String> results = new CopyOnWriteArrayList<>();
	/**
	 * Flags go in as they are and errors get an "error:" prefix, so one list can hold either
	 * outcome and a test can compare it as a single string.
	 */
	final LocationInterface answer = new LocationInterface() {
		public void complete(String flag) { results.add(flag); }
		public void error(String message) { results.add("error:" + message); }
	};

	@Before
	public void setUp() throws Exception {
		server = Await.server();
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		Main.flag = "null";
		java.lang.reflect.Field unity = Main.class.getDeclaredField("isUnity");
		unity.setAccessible(true);
		unity.setBoolean(null, false);
		LocationClient.geocoder = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void network(int type) {
		// A negative type stands for no active network at all (errors() passes -1); any other
		// value becomes a connected network of that type.
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	String result() {
		// Blocks until the first answer arrives and returns only that one, so tests that call init
		// twice clear the list in between.
		Await.until(() -> !results.isEmpty());
		return results.get(0);
	}

	void locatedAt(String address) {
		// Gives the location service a GPS last known location and makes the geocoder return one
		// Address whose first line is the given text; without this call LocationClient.geocoder
		// stays null from setUp.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address found = new Address(Locale.CHINA);
		found.setAddressLine(0, address);
		LocationClient.geocoder = new Geocoder(game);
		shadowOf(LocationClient.geocoder).setFromLocation(List.of(found));
	}

	@Test
	public void wifiSendsTheIpLookupToTheCheckApi() {
		network(ConnectivityManager.TYPE_WIFI);
		Main.init("app1", game, answer);
		assertEquals("on", result());
		// On wifi the IP lookup is request 0 and the check with netType=wifi is request 1.
		assertTrue(server.requests.get(0).contains("ip.chinaz.com/getip.aspx"));
		String check = server.requests.get(1);
		assertTrue(check, check.contains("console.vendor.example/redsystem/api/check?appId=app1&locationInfo=") && check.contains("netType=wifi"));
	}

	@Test
	public void mobileSendsTheBaiduAddressAndRemembersTheFlag() {
		network(ConnectivityManager.TYPE_MOBILE);
		locatedAt("上海市浦东新区");
		// With blocked set to a part of the geocoded address "上海市浦东新区", the check answers "off"
		// and the mobile path sends netType=baidu.
		server.blocked = "上海";
		Main.init("app1", game, answer);
		assertEquals("off", result());
		assertEquals(1, server.requests.size());
		assertTrue(server.requests.get(0).contains("netType=baidu"));
		results.clear();
		// The second init still answers "off" while the request count stays at 1, so the
		// remembered flag is reused and no new request goes out.
		Main.init("app1", game, answer);
		assertEquals("off", result());
		assertEquals(1, server.requests.size());
	}

	@Test
	public void mobileWithoutAddressAsksTheIpLookupTwiceMoreWhileItIsUnknownThenChecksThat() {
		network(ConnectivityManager.TYPE_MOBILE);
		// The IP lookup reports this region and the address is unknown, so the mobile path with no
		// geocoder keeps asking the lookup.
		server.region = "未知地区";
		server.blocked = "未知地区";
		Main.init("app1", game, answer);
		assertEquals("off", result());
		// Four requests in all: index 2 is still the IP lookup and index 3 is the check sent with
		// netType=carrier.
		assertEquals(4, server.requests.size());
		assertTrue(server.requests.get(2).contains("ip.chinaz.com/getip.aspx"));
		assertTrue(server.requests.get(3), server.requests.get(3).contains("netType=carrier"));
	}

	@Test
	public void errors() {
		// With no network, init fails before sending anything, so the request list stays empty.
		network(-1);
		Main.init("app1", game, answer);
		assertEquals("error:error", result());
		assertTrue(server.requests.isEmpty());
		results.clear();
		// Second failure: the network works but the check answers with status 500.
		network(ConnectivityManager.TYPE_WIFI);
		server.checkStatus = 500;
		Main.init("app1", game, answer);
		assertEquals("error:error", result());
		results.clear();
		// Third failure: the server is stopped, so every request fails; each of the three cases
		// yields the same "error:error".
		server.stop();
		Main.init("app1", game, answer);
		assertEquals("error:error", result());
	}

	@Test
	public void unityFormSendsToTheReceiverSet() {
		network(ConnectivityManager.TYPE_WIFI);
		// The Unity form of init has no listener, so the flag arrives as a UnityPlayer message
		// "Location.OnFlag: on" on the receiver set here.
		Main.setCallBack("Location", "OnFlag");
		Main.init("app1");
		Await.until(() -> UnityPlayer.messages.contains("Location.OnFlag: on"));
		// The location list goes out on "callBackClassName.CheckLocationCallBack" whatever
		// receiver was set, as a single-quoted JSON-like array of ip and address.
		assertTrue(UnityPlayer.messages.contains("callBackClassName.CheckLocationCallBack: [{ip:'127.0.0.1',address:'北京市 电信'}]"));
	}
}
