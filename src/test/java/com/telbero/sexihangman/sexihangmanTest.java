/*
 * Drives the game, records and about screens under Robolectric, with the preferences file
 * SEXIHANGMAN holding both the stored language and the saved scores. Game tests start through
 * avvia, which stores a language and waits for the list through aspettalista. gioca then fixes the
 * secret word, and prova types a letter and presses the guess button. SchermoTrattenuto lets a
 * test hold the background load at a gate and release it later, and lascia opens that gate after
 * every test so no thread stays parked.
 */
package com.telbero.sexihangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class sexihangmanTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void prepara() {
		app = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE; this one file holds the language key and the score entries, so
		// counts of its entries include the language.
		prefs = app.getSharedPreferences("SEXIHANGMAN", 0);
	}

	@After
	public void lascia() {
		// Frees any thread still parked in SchermoTrattenuto even when a test fails before
		// releasing it; counting down an open latch does nothing.
		SchermoTrattenuto.via.countDown();
	}

	/** The game screen, whose word list, once trattieni is called, waits off the main thread until via opens. */
	public static class SchermoTrattenuto extends sexihangman {
		/**
		 * Both latches start open with count 0, so until trattieni is called the subclass behaves
		 * like the plain screen; arrivata tells the test a held call has arrived, and via lets it
		 * through.
		 */
		static CountDownLatch arrivata = new CountDownLatch(0), via = new CountDownLatch(0);

		static void trattieni() {
			// Fresh latches on each call, so a test can hold a later load after an earlier one was
			// released.
			arrivata = new CountDownLatch(1);
			via = new CountDownLatch(1);
		}

		@Override
		public Context getApplicationContext() {
			// Only calls made off the main looper's thread wait, so the UI thread keeps running
			// and the test can click while the background work is held.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				arrivata.countDown();
				try {
					via.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			return super.getApplicationContext();
		}
	}

	/** Waits for the word list, loaded on a background thread that dismisses the dialog through the main looper. */
	static void aspettalista(sexihangman a) throws InterruptedException {
		// Polls at most 500 times with 10 ms sleeps, about 5 seconds, until the list is non-empty
		// and the latest dialog is closed; idling the main looper runs the dismissal posted from
		// the background thread.
		for (int i = 0; i < 500 && (a.arr.isEmpty() || ShadowDialog.getLatestDialog().isShowing()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private sexihangman avvia(String lingua) throws InterruptedException {
		// commit writes synchronously, so the screen built next reads this language.
		prefs.edit().putString("namgnahixes_lang", lingua).commit();
		sexihangman a = Robolectric.buildActivity(sexihangman.class).setup().get();
		aspettalista(a);
		return a;
	}

	/** Starts a new game, with the button, on the given word. */
	private static void gioca(sexihangman a, String parola) {
		// With arr holding one word, the next new game can only pick that word, which makes the
		// masks and scores below predictable.
		a.arr = new ArrayList<String>(Arrays.asList(parola));
		a.findViewById(R.id.newgam).performClick();
	}

	private static void prova(sexihangman a, String lettera) {
		((EditText) a.findViewById(R.id.char_txt)).setText(lettera);
		a.findViewById(R.id.avvio).performClick();
	}

	/** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
	static void premi(int bottone) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(bottone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String testo(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int centro(Bitmap b) {
		// Only the centre pixel is compared, so two pictures count as equal when their centres
		// match.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static Bitmap immagine(sexihangman a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Whether strip n (of eight, from the top) of the reward picture is uncovered. */
	private static boolean striscia(sexihangman a, int n) {
		Bitmap b = immagine(a, R.id.statusimg);
		// Samples the middle of strip n at y = height*(2n+1)/16; for example n=0 gives height/16
		// and n=1 gives 3*height/16, and a covered strip is pure black there.
		return b.getPixel(b.getWidth() / 2, b.getHeight() * (2 * n + 1) / 16) != Color.BLACK;
	}

	private static List<String> lista(int raw) {
		MyParser p = new MyParser();
		// Parses the raw resource directly, giving the expected list to compare with what the
		// screen loaded.
		p.parseXml(RuntimeEnvironment.getApplication().getResources().openRawResource(raw));
		return p.getParsedData();
	}

	@Test
	public void avvioDalLauncher() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		// Resolves the launcher entry from the manifest, so the test also proves there is exactly
		// one and that it is the game screen or a subclass.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> trovate = app.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, trovate.size());
		sexihangman a = (sexihangman) Robolectric.buildActivity(
				Class.forName(trovate.get(0).activityInfo.name).asSubclass(sexihangman.class), main).setup().get();
		aspettalista(a);
		// No language is stored here, so the hint shows the German default locale as DE_DE and the
		// German list is loaded.
		assertEquals(app.getString(R.string.hintkey) + " (lang DE_DE)", testo(a, R.id.hinttext));
		assertEquals(lista(R.raw.exprogram_de), a.arr);
		LinearLayout ad = (LinearLayout) a.findViewById(R.id.ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void linguaSconosciutaCaricaInglese() throws Exception {
		Locale.setDefault(Locale.JAPAN);
		// With an empty stored language and a Japanese default locale the English list is loaded.
		sexihangman a = avvia("");
		assertEquals(lista(R.raw.exprogram_en), a.arr);
	}

	@Test
	public void nuovoGiocoAzzeraEMaschera() throws Exception {
		prefs.edit().putString("namgnahixes_lang", "en").commit();
		// The screen turns and a new game is asked for while the list loads
		SchermoTrattenuto.trattieni();
		// recreate rebuilds the screen while held loads wait at via, so new game is pressed before
		// any list has arrived.
		ActivityController<SchermoTrattenuto> c = Robolectric.buildActivity(SchermoTrattenuto.class).setup().recreate();
		c.get().findViewById(R.id.newgam).performClick();
		SchermoTrattenuto.via.countDown();
		sexihangman a = c.get();
		aspettalista(a);
		assertEquals(lista(R.raw.exprogram_en), a.arr);
		gioca(a, "casa");
		prova(a, "a");
		// On casa a right letter scores 12 whether it fills two places, like a here, or one, like
		// c in other tests.
		assertEquals("score\n12", testo(a, R.id.punteggio));
		// Menu item 0 starts a new game: score 0, one space and star per hidden letter, the first
		// gallows picture and only the top reward strip uncovered.
		shadowOf(a).clickMenuItem(0);
		assertEquals("score\n0", testo(a, R.id.punteggio));
		assertEquals(" * * * *", testo(a, R.id.parolachiave));
		assertEquals(centro(BitmapFactory.decodeResource(a.getResources(), R.drawable.impiccato0)), centro(immagine(a, R.id.impiccato)));
		assertTrue(striscia(a, 0));
		assertFalse(striscia(a, 1));
	}

	@Test
	public void letteraGiustaESbagliata() throws Exception {
		sexihangman a = avvia("en");
		gioca(a, "casa");
		// Upper case A matches the lowercase a in the word; one more reward strip opens and the
		// field is emptied.
		prova(a, "A");
		assertEquals(" * a * a", testo(a, R.id.parolachiave));
		assertTrue(striscia(a, 1));
		assertFalse(striscia(a, 2));
		assertEquals("score\n12", testo(a, R.id.punteggio));
		assertEquals("", testo(a, R.id.char_txt));
		EditText campo = (EditText) a.findViewById(R.id.char_txt);
		campo.setText("z");
		// Enter in the field submits the letter just as the guess button does.
		campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The wrong z takes the score from 12 to 0 and moves the gallows to the second picture.
		assertEquals("score\n0", testo(a, R.id.punteggio));
		assertEquals(centro(BitmapFactory.decodeResource(a.getResources(), R.drawable.impiccato1)), centro(immagine(a, R.id.impiccato)));
		assertEquals("", testo(a, R.id.char_txt));
		campo.setText("x");
		// Menu item 3, with x typed in the field, leaves the score at 0 and lists a z x as used.
		shadowOf(a).clickMenuItem(3);
		assertEquals("score\n0", testo(a, R.id.punteggio));
		assertEquals("used: a z x ", testo(a, R.id.hinttext));
	}

	@Test
	public void letteraGiaUsataNonCostaNiente() throws Exception {
		sexihangman a = avvia("en");
		gioca(a, "casa");
		prova(a, "c");
		// A repeated letter only raises a toast; the score stays at 12.
		prova(a, "c");
		assertEquals(app.getString(R.string.giautilizzato), ShadowToast.getTextOfLatestToast());
		assertEquals("score\n12", testo(a, R.id.punteggio));
	}

	@Test
	public void campoVuotoESenzaPartita() throws Exception {
		sexihangman a = avvia("en");
		// Before any game the guess button only asks for a new one.
		prova(a, "a");
		assertEquals(app.getString(R.string.avviarenuovo), ShadowToast.getTextOfLatestToast());
		gioca(a, "casa");
		ShadowToast.reset();
		// A blank entry is ignored with no toast, and the hint keeps its lang EN text.
		prova(a, " ");
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.hintkey) + " (lang EN)", testo(a, R.id.hinttext));
	}

	@Test
	public void vittoriaOkContinuaNoChiedeRecord() throws Exception {
		sexihangman a = avvia("en");
		gioca(a, "casa");
		// Three distinct letters uncover all of casa: 3 × 12 = 36.
		for (String l : new String[] {"c", "a", "s"}) prova(a, l);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.congratulazioni), shadowOf(d).getMessage());
		assertEquals("score\n36", testo(a, R.id.punteggio));
		// Ok continues with a fresh masked word and keeps the score.
		premi(DialogInterface.BUTTON_POSITIVE);
		assertEquals(" * * * *", testo(a, R.id.parolachiave));
		assertEquals("score\n36", testo(a, R.id.punteggio));
		for (String l : new String[] {"c", "a", "s"}) prova(a, l);
		// No ends play and opens the record prompt.
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(app.getString(R.string.insrecord), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void sconfittaMostraParolaEChiedeRecord() throws Exception {
		sexihangman a = avvia("en");
		gioca(a, "montagna");
		for (String l : new String[] {"m", "o", "n", "t", "a", "g"}) prova(a, l);
		// Ok starts the next word, here a short one, with the score kept
		a.arr = new ArrayList<String>(Arrays.asList("re"));
		premi(DialogInterface.BUTTON_POSITIVE);
		// Six right letters on montagna gave 144, and Ok kept it.
		assertEquals("score\n144", testo(a, R.id.punteggio));
		// Seven misses on re end the game: the word is shown unmasked, a toast and the record
		// prompt follow, and later guesses ask for a new game.
		for (String l : new String[] {"b", "c", "d", "f", "g", "h", "i"}) prova(a, l);
		assertEquals(app.getString(R.string.gameover), ShadowToast.getTextOfLatestToast());
		assertEquals("re", testo(a, R.id.parolachiave));
		assertEquals(app.getString(R.string.insrecord), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		prova(a, "e");
		assertEquals(app.getString(R.string.avviarenuovo), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordSalvatoSoloConNome() throws Exception {
		sexihangman a = avvia("en");
		// Clearing also drops the language, so after this only score entries are counted.
		prefs.edit().clear().commit();
		gioca(a, "casa");
		for (String l : new String[] {"c", "a", "s"}) prova(a, l);
		premi(DialogInterface.BUTTON_NEGATIVE);
		// Cancel in the name dialog, then Ok with no name
		premi(DialogInterface.BUTTON_NEGATIVE);
		a.checkpunteggio();
		premi(DialogInterface.BUTTON_POSITIVE);
		// Ok with an empty name saves nothing and toasts the failure.
		assertEquals(app.getString(R.string.fallitoinsrecord), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getAll().isEmpty());
		a.checkpunteggio();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Mario");
		premi(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, prefs.getAll().size());
		String chiave = prefs.getAll().keySet().iterator().next();
		// The key is day-month-year, time, then the name; the value is the score, 36.
		assertTrue(chiave, chiave.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d Mario"));
		assertEquals(36, prefs.getInt(chiave, 0));
		// A successful save opens the records screen.
		assertEquals(Records.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordsDalMenuInOrdineEAzzerati() throws Exception {
		sexihangman a = avvia("it");
		// Scores are stored out of order; the records screen lists them highest first under a
		// version header.
		prefs.edit().putInt("01-01-2026 10:00:00 anna", 12).putInt("02-01-2026 10:00:00 bruno", 90)
				.putInt("03-01-2026 10:00:00 carla", 45).putInt("04-01-2026 10:00:00 dario", 3)
				.putInt("05-01-2026 10:00:00 elena", 60).commit();
		shadowOf(a).clickMenuItem(2);
		Records r = Robolectric.buildActivity(Records.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("Sexi HangMan vers. 1.0\n02-01-2026 10:00:00 bruno : 90\n05-01-2026 10:00:00 elena : 60\n"
				+ "03-01-2026 10:00:00 carla : 45\n01-01-2026 10:00:00 anna : 12\n04-01-2026 10:00:00 dario : 3\n",
				testo(r, R.id.record_txt));
		// Menu item 1 asks first: No keeps the five scores plus the language, six entries, while
		// Ok empties the file, language included.
		shadowOf(r).clickMenuItem(1);
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(6, prefs.getAll().size());
		shadowOf(r).clickMenuItem(1);
		premi(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sexi HangMan vers. 1.0\n", testo(r, R.id.record_txt));
		assertTrue(prefs.getAll().isEmpty());
		r.findViewById(R.id.back).performClick();
		assertTrue(r.isFinishing());
	}

	@Test
	public void aboutMostraVersioneLinguaETesto() throws Exception {
		Locale.setDefault(Locale.ITALY);
		sexihangman a = avvia("en");
		a.findViewById(R.id.about).performClick();
		About ab = Robolectric.buildActivity(About.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The about text shows the default locale it_IT, not the stored en language.
		assertEquals("Sexi HangMan vers. 1.0\nCurrent language it_IT\n======\n" + app.getString(R.string.about),
				testo(ab, R.id.about));
		ab.findViewById(R.id.back).performClick();
		assertTrue(ab.isFinishing());
	}

	@Test
	public void menuBackChiudeAboutERecords() {
		About ab = Robolectric.buildActivity(About.class).setup().get();
		shadowOf(ab).clickMenuItem(0);
		assertTrue(ab.isFinishing());
		Records r = Robolectric.buildActivity(Records.class).setup().get();
		shadowOf(r).clickMenuItem(0);
		assertTrue(r.isFinishing());
	}

	@Test
	public void cambioLinguaSalvataERicaricata() throws Exception {
		prefs.edit().putString("namgnahixes_lang", "en").commit();
		// Built as the subclass so the later reload can be held; trattieni comes only after this
		// first load, which runs unheld.
		sexihangman a = Robolectric.buildActivity(SchermoTrattenuto.class).setup().get();
		aspettalista(a);
		gioca(a, "xx");
		// While the new list loads a new game takes the old one
		SchermoTrattenuto.trattieni();
		// Menu item 4 opens the language list; choosing item 2 and pressing Ok stores it, as the
		// later checks show.
		shadowOf(a).clickMenuItem(4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		premi(DialogInterface.BUTTON_POSITIVE);
		// Waits until the reload is parked at via, then presses new game, which still draws from
		// the old list holding only xx.
		SchermoTrattenuto.arrivata.await();
		a.findViewById(R.id.newgam).performClick();
		assertEquals(" * *", testo(a, R.id.parolachiave));
		SchermoTrattenuto.via.countDown();
		aspettalista(a);
		assertEquals("it", prefs.getString("namgnahixes_lang", ""));
		assertEquals(app.getString(R.string.hintkey) + " (lang IT)", testo(a, R.id.hinttext));
		List<String> it = lista(R.raw.exprogram_it);
		assertEquals(it, a.arr);
		// the game in progress restarted on a word of the new list
		String maschera = testo(a, R.id.parolachiave);
		// Guessing every letter from a to z uncovers the word, so it can be read back and found in
		// the Italian list.
		for (char c = 'a'; c <= 'z'; c++) prova(a, String.valueOf(c));
		String parola = testo(a, R.id.parolachiave).replace(" ", "");
		assertTrue(parola, it.contains(parola));
		assertEquals(2 * parola.length(), maschera.length());
		// A fresh screen reads the stored it and loads the same list.
		sexihangman b = Robolectric.buildActivity(sexihangman.class).setup().get();
		aspettalista(b);
		assertEquals(it, b.arr);
	}

	@Test
	public void cambioLinguaSenzaSceltaOAnnullato() throws Exception {
		sexihangman a = avvia("en");
		shadowOf(a).clickMenuItem(4);
		// Ok with nothing chosen, and a choice followed by Cancel, both leave en stored and
		// loaded.
		premi(DialogInterface.BUTTON_POSITIVE);
		shadowOf(a).clickMenuItem(4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("en", prefs.getString("namgnahixes_lang", ""));
		assertEquals(app.getString(R.string.hintkey) + " (lang EN)", testo(a, R.id.hinttext));
		assertEquals(lista(R.raw.exprogram_en), a.arr);
	}

	@Test
	public void chiudiConPulsanteEMenu() throws Exception {
		sexihangman a = avvia("en");
		a.findViewById(R.id.close).performClick();
		assertTrue(a.isFinishing());
		sexihangman b = avvia("en");
		// Menu item 1 finishes the screen, just as the close button does.
		shadowOf(b).clickMenuItem(1);
		assertTrue(b.isFinishing());
	}
}
