/*
 * Lists the saved scores under a version header and lets the user wipe them. onCreate and
 * procedicancella both build the text from getSoftwareVersion plus inserirerecord. The Reset menu
 * item opens a Yes/No dialog, and only Yes calls procedicancella. That method clears the store and
 * redraws the list, or shows a toast if clearing reported failure.
 */
package com.telbero.sexihangman;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Records extends Activity {
	private static final int BACK = Menu.NONE;
	/**
	 * Menu.NONE is 0 and Menu.FIRST is 1, so the two ids stay distinct for the switch in
	 * onOptionsItemSelected.
	 */
	private static final int RESET = Menu.FIRST;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, BACK, 0, "BACK");
		menu.add(0, RESET, 0, "Reset records");
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		TextView txt = (TextView) findViewById(R.id.record_txt);
		txt.setText("Sexi HangMan vers. " + getSoftwareVersion() + "\n" + inserirerecord());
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
	 * A fresh manager returns the records already sorted. Each line gets a trailing newline, so
	 * with no saved scores the result is empty and only the header shows.
	 */
	private String inserirerecord() {
		highscoremanager hs = new highscoremanager(this);
		String[] s = hs.getHighScores();
		String res = "";
		for (int i = 0; i < s.length; i++) {
			res = res + s[i] + "\n";
		}

		return res;
	}

	/**
	 * An empty string replaces the version when the package lookup fails, so the header still
	 * renders.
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
		boolean b = false;
		switch (item.getItemId()) {
		case BACK:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			b = true;
			break;
		case RESET:
			Dialogocancella();
			b = true;
			break;
		}
		return b;
	}

	public void procedicancella() {
		// A new manager re-points the shared static preferences handle at this activity's store
		// before clearing.
		highscoremanager hs = new highscoremanager(this);
		if (hs.clearall()) {
			// After a successful clear the rebuilt text holds only the version line, because
			// getHighScores rereads the now empty store.
			TextView txt = (TextView) findViewById(R.id.record_txt);
			txt.setText("Sexi HangMan vers. " + getSoftwareVersion() + "\n"
					+ inserirerecord());
		} else {
			showToast(getString(R.string.problemicancella));
		}
	}

	protected void Dialogocancella() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Alert");
		alert.setMessage(getString(R.string.confermacancella));
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
					procedicancella();
			}
		});
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			// No keeps the records, and the empty listener only lets the dialog close.
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
		return;
	}
	public void showToast(String x) {
		Context context = getApplicationContext();
		CharSequence text = x;
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();		
	}
}
