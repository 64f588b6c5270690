package com.lornerix.phoneehd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backoffice.BackOffice;
import backoffice.PrinterStandIn;

/**
 * The start command: starts the back-office and printer stand-ins on 127.0.0.1, boots the app in
 * Robolectric on a connected WiFi (WifiApp), shows the home screen, prints its visible texts and
 * writes target/home.png. The app is pointed at the back office through its own Settings screen.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		BackOffice backOffice = BackOffice.start(9000, 8888);
		PrinterStandIn printer = PrinterStandIn.start(9100, new File("target/printer-jobs"));
		System.out.println("back office: 127.0.0.1 socket " + backOffice.getSocketPort() + ", http "
				+ backOffice.getHttpPort() + "; printer: 127.0.0.1:" + printer.getPort());
		Result result = JUnitCore.runClasses(HomeScreen.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Collects the texts of the views a person sees. */
	public static void visibleTexts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				visibleTexts(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class HomeScreen {
		@Test
		public void show() throws Exception {
			Activity home = Robolectric.setupActivity(IndexActivity.class);
			StringBuilder texts = new StringBuilder();
			visibleTexts(home.getWindow().getDecorView(), texts);
			System.out.println("== home screen ==");
			System.out.print(texts);
			screenshot(home, "target/home.png");
			System.out.println("== screenshot: target/home.png ==");
		}
	}
}
