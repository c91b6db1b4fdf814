/*
 * Shows an about screen that puts the installed version name and the default locale above the
 * layout's existing about text. It closes with RESULT_OK from either the back image button or the
 * BACK options item.
 */
package com.telbero.sexihangman;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

public class About extends Activity {
	private static final int BACK = Menu.NONE;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, BACK, 0, "BACK");
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView txt = (TextView) findViewById(R.id.about);
		// The layout's own text is read back and appended, so the static about text stays below
		// the separator line.
		txt.setText("Sexi HangMan vers. " + getSoftwareVersion() + "\nCurrent language "+Locale.getDefault()+"\n======\n"
				+ txt.getText());
		ImageButton back_btn_click = (ImageButton) findViewById(R.id.back);
		back_btn_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				return;
			}
		});
	}

	/**
	 * Falls back to an empty string when the package manager cannot find this app's own package.
	 */
	private String getSoftwareVersion() {
		String s = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			s = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return s;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item id other than BACK returns false, leaving the selection unhandled here.
		boolean b = false;
		switch (item.getItemId()) {
		case BACK:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			b = true;
			break;
		}
		return b;
	}

}
