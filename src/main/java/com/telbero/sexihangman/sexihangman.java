package com.telbero.sexihangman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class sexihangman extends Activity {
	
    private static final int NUOVO = 0;
    private static final int ESCI = 1;
    private static final int RECORD = 2;
    private static final int CHECK = 3;
    private static final int SWITCH = 4;
    
    
    private static final int MAXIMG=7;
    private static final int MAXLIV=8;
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    
    private ImageView immagine;
    private ImageView impiccato;
    private String azzeccati;
    private String utilizzati;
    private Dialog dialog; 
    String PREFS_NAME="SEXIHANGMAN";
    public String nomelang;
    
    // Array contenente la lista di tutti i dati caricati dall'xml
    protected ArrayList<String> arr=null ;
    
	private int score=0;
	private int puntiscore=0;
	private int corrente=0;
	private int tentativi_falliti=0;
	private int tentativi_vincenti=0;
	private String qualechiave="";
	final Handler mHandler = new Handler();
	
 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        immagine=(ImageView)findViewById(R.id.statusimg);
        impiccato=(ImageView)findViewById(R.id.impiccato);
        // se non e' impostato il locale, recupera quello del locale
        nomelang=getSharedPreferences(PREFS_NAME, 0).getString("namgnahixes_lang","");
        // Without a saved choice, the device locale string, for example "en_US", is used and
        // matched by substring in carica.
        if (nomelang.equals("")) nomelang=Locale.getDefault().toString();
        TextView tt=(TextView)findViewById(R.id.hinttext);
        String a=getString(R.string.hintkey);
        tt.setText(a+" (lang "+nomelang.toUpperCase()+")");
        // Reuses the word list kept across an orientation change, so the XML is not parsed again.
        arr = (ArrayList<String>) this.getLastNonConfigurationInstance();
        if (arr == null) {
        	arr=new ArrayList<String>();
        	caricalista();
        }
        creaad();

		EditText edittext = (EditText)findViewById(R.id.char_txt);
		edittext.setOnKeyListener(new View.OnKeyListener() {
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // If the event is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		            (keyCode == KeyEvent.KEYCODE_ENTER)) {
		          // Perform action on key press
		          avviacheck();
		          return true;
		        }
		        return false;
		    }
		});
        
		
		ImageButton about_btn_click = (ImageButton)findViewById(R.id.about);
		about_btn_click.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Context context = getApplicationContext();
				Intent myIntent = new Intent(context, About.class);
				startActivityForResult(myIntent, 0);
		}});

		
		ImageButton close_btn_click = (ImageButton)findViewById(R.id.close);
		close_btn_click.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
		}});

		ImageButton newbtn_click = (ImageButton)findViewById(R.id.newgam);
		newbtn_click.setOnClickListener(new View.OnClickListener(){
			// A new game from the button also resets the score to zero.
			public void onClick(View v) {settascore(0);nuovogioco();
		}});

		ImageButton avvialettura_click = (ImageButton)findViewById(R.id.avvio);
		avvialettura_click.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {avviacheck();
		}});

    }
    
    /** Onretaininstance non cambia al cambio di orientamento */
    @Override
    public Object onRetainNonConfigurationInstance() {
       // Hands the current list to the next instance of this activity. A reload still in progress
       // fills this same list once it is parsed.
       return arr;
    
   }

    /** La dialog di caricamento si chiude con l'activity */
    @Override
    protected void onDestroy() {
    	if (dialog!=null) dialog.dismiss();
    	super.onDestroy();
    }

    /** Cambio il locale e modifico all'istante la visualizzazione */ 
    private void cambialocale(String x) {
    	this.nomelang=x;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("namgnahixes_lang",x);
		editor.commit();
        TextView tt=(TextView)findViewById(R.id.hinttext);
        String a=getString(R.string.hintkey);
        tt.setText(a+" (lang "+nomelang.toUpperCase()+")");
    }

    /** Crea e fa partire la visualizzazione degli ads */
    private AdView adView=null;
    
    private void creaad() {
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

		// Lookup the LinearLayout that hosts the ad
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		adView.loadAd(request);
    	
    }
    
    
    
    
    /** Menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, NUOVO, 1, getString(R.string.mnu_nuovo));
        menu.add(0, ESCI, 2, getString(R.string.mnu_close));
        menu.add(0, RECORD, 3, getString(R.string.mnu_record));
        menu.add(0, CHECK, 4, getString(R.string.mnu_check));
        menu.add(0, SWITCH, 5, getString(R.string.mnu_switch));
        setMiomenu(menu);
    	return true;
    }
    
	public void setMiomenu(Menu menu) {
		// Nothing by default
	}
	
    /** Se preme il pulsante dei Menu */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch (item.getItemId()) {
		case NUOVO:
			settascore(0);nuovogioco();
			break; 
        case ESCI:
			finish();
			break;
        case SWITCH:
			dialogosceltalang();
			break;
        case RECORD:
			Context context = getApplicationContext();
			Intent myIntent = new Intent(context, Records.class);
			startActivityForResult(myIntent, 0);
			break;
        case CHECK:
			avviacheck();
			break;
        default:
			return false;
        }
    	return true;
    	
    }
    
    public String selected="";
    
    /** Dialogo per la scelta del locale */
    protected void dialogosceltalang() {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	alert.setTitle("Choose language");

    	selected="";
    	final String[] options = new String[]{"English","French","Italian","Spanish","German"};
    	alert.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int which) {
    	        String option = options[which];
    	        selected=option;
    	    }
    	});

    	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		// Nothing changes unless a language has been picked in the list.
    		if (selected.trim().length()>0) {
    			if (selected.equals("English")) cambialocale("en");
    			if (selected.equals("French")) cambialocale("fr");
    			if (selected.equals("Italian")) cambialocale("it");
    			if (selected.equals("Spanish")) cambialocale("es");
            	if (selected.equals("German")) cambialocale("de");
            	caricalista();
    		}
    		}});
    	
    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	  public void onClick(DialogInterface dialog, int whichButton) {}});
    	alert.show();
    	
    }
    
    /** Dialogo per il record */ 
    protected void dialogorecord(final sexihangman sh) {
    	
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	alert.setMessage(getString(R.string.insrecord));
    	final EditText input = new EditText(this);
    	alert.setView(input);
    	
    	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		// An empty name is refused and nothing is saved.
    		if (input.getText().toString().length()==0) {showToast(getString(R.string.fallitoinsrecord));}
    		else {
    			highscoremanager hs=new highscoremanager(sh);
    			hs.setHighScores(input.getText().toString(),score);
    			Context context = getApplicationContext();
    			Intent myIntent = new Intent(context, Records.class);
    			startActivityForResult(myIntent, 0);
    		}
    		  
    	  }
    	});

    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	  public void onClick(DialogInterface dialog, int whichButton) {
    	    // Canceled.
    	  }
    	});

    	alert.show();
    	
    }

    /** Procedura controlli di carattere + avanzamento parola chiave */
    private void avviacheck() {
    	TextView tt=(TextView)findViewById(R.id.parolachiave);
        if (tt.getText().toString().indexOf("*")==-1) {showToast(getString(R.string.avviarenuovo));}
        else {
			EditText txt=(EditText)findViewById(R.id.char_txt);
			String cosa=txt.getText().toString().trim().toLowerCase();
			if (cosa.length()!=0) {
				int falliti=tentativi_falliti;
				if (checkchar(cosa)) {
					if (tt.getText().toString().indexOf("*")==-1) {	Dialogonuovogioco();}
					// This runs even when the word has just been completed, so the final letter's
					// points are added after the congratulations dialog is requested.
					settascore(score+puntiscore);
				}
				// A letter already used counts as no miss, so it costs nothing
				else if (tentativi_falliti>falliti) {
					// Non si puo scendere sotto 0
					settascore(score-puntiscore<0?0:score-puntiscore);
					// On the seventh miss the reward image is cleared, the full word is shown, and
					// the word loses all its asterisks. After that, avviacheck only shows the
					// "start a new game" toast until nuovogioco runs.
					if (tentativi_falliti>=MAXIMG) {
						settaimg("",immagine,MAXIMG);
						showToast(getString(R.string.gameover));
						tt.setText(arr.get(corrente));
						checkpunteggio();
					}
					// The drawable name is built from the miss count, so a resource named
					// impiccato<n> must exist for every n from 0 to MAXIMG.
					settaimg("impiccato"+tentativi_falliti,impiccato,MAXIMG);
				}
				// Reveals one more strip of the reward image per correct letter, capped at MAXIMG.
				// A miss lowers tentativi_vincenti by one, so the reveal can shrink again. A lost game
				// keeps it cleared.
				if (tentativi_falliti<MAXIMG) settaimg("chiave"+qualechiave+MAXIMG,immagine,tentativi_vincenti<MAXIMG?tentativi_vincenti:MAXIMG);
				txt.setText("");
			}
        }
    }
    
    private void settascore(int x) {
    	score=x;
    	TextView txt=(TextView)findViewById(R.id.punteggio);
    	txt.setText("score\n"+score);
    }
    
    /** Dialogo per controllo congratulazioni */
    protected void Dialogonuovogioco() {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	alert.setTitle("Congratulations");
    	alert.setMessage(getString(R.string.congratulazioni));

    	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		nuovogioco();
    	  }});
    	
    	alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
    	  public void onClick(DialogInterface dialog, int whichButton) {
        		checkpunteggio();
    	  }});

    	alert.show();
    	
    }
    
    protected void checkpunteggio() {
		// A record can only be entered with a positive score.
		if (score>0) {dialogorecord(this);}
    }
    
    /** Seleziona un nuovo gioco */
    private void nuovogioco() {
     	// Until the first list is loaded there is no word to pick
     	if (arr.isEmpty()) return;
     	tentativi_falliti=0;
     	tentativi_vincenti=0;
     	azzeccati="";
     	utilizzati="";
     	
        Random myRandom = new Random();
        corrente=myRandom.nextInt(arr.size());
        // Picks one of MAXLIV image sets. The drawable name becomes chiave_<n>_7.
        qualechiave = "_"+myRandom.nextInt(MAXLIV)+"_";
        
        
        String testo="";
        String attuale=arr.get(corrente);
		for (int i=0;i<attuale.length();i++) {
			char c = attuale.charAt(i);
			// azzeccati has just been cleared, so every position starts as an asterisk.
			if (azzeccati.indexOf(c)!=-1) {testo=testo+" "+c;} else {testo=testo+" *";}
		}
		// Each word is worth three points per character. For example, a 6-letter word gives or
		// takes 18.
		puntiscore=attuale.length()*3; // Costo x 3
		TextView txt=(TextView)findViewById(R.id.parolachiave);
    	txt.setText(testo);
        TextView tt=(TextView)findViewById(R.id.hinttext);
        String a=getString(R.string.hintkey);
        tt.setText(a+" (lang "+nomelang.toUpperCase()+")");
        settaimg("chiave"+qualechiave+MAXIMG,immagine,0);
        settaimg("impiccato"+tentativi_falliti,impiccato,MAXIMG);       
    }
    
    /** Controllo il carattere inserito nel campo */
    private boolean checkchar(String x) {
    	
    	// The lookup is a substring match on a space-separated list. A multi-character entry such
    	// as "ab" is rejected once "a" and "b" have been used, and it can still count as a hit
    	// when it appears as a substring of the word.
    	if (utilizzati.indexOf(x)!=-1) {
    		showToast(getString(R.string.giautilizzato));
    		return false;
    	}
    	// A repeated guess returns before this point, so it costs neither a miss nor points.
    	utilizzati=utilizzati+x+" ";
        TextView tt=(TextView)findViewById(R.id.hinttext);
        tt.setText("used: "+utilizzati);
        	
    	// The hit test is on the lower-cased word, but nuovogioco builds its first mask from the
    	// word's original case.
    	String attuale=arr.get(corrente).toLowerCase();
    	if (attuale.indexOf(x)!=-1) {
    		if (tentativi_vincenti<MAXIMG) tentativi_vincenti++;
    		// Only single letters uncover positions in the mask, because the mask checks each
    		// character of the word against azzeccati.
    		azzeccati=azzeccati+x;
    		String testo="";
    		for (int i=0;i<attuale.length();i++) {
    			char c = attuale.charAt(i);
    			if (azzeccati.indexOf(c)!=-1) {testo=testo+" "+c;} else {testo=testo+" *";}
    		}
			TextView txt=(TextView)findViewById(R.id.parolachiave);
	    	txt.setText(testo);
	    	return true;
    	}
    	else {
    		// A miss removes one strip of reveal, never going below zero, and counts toward the
    		// hangman.
    		if (tentativi_vincenti>0) tentativi_vincenti--;
        	tentativi_falliti++;
        	return false;
    		}
    	
    	
    }
    
	/**
	 * Looks up a public static int field by name through reflection, for example
	 * R.drawable.impiccato3. An unknown name throws IllegalArgumentException.
	 */
	public int getResourceIdFromClassByName (Class<?> aClass, String name) throws IllegalArgumentException {
		Field [] drawableFields = aClass.getFields();
	    for (Field f : drawableFields) {
	    	try {
	            if (name.equals(f.getName())) {
	                // These fields are static, so no instance is passed.
	                return f.getInt(null);
	            }
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    throw new IllegalArgumentException();
	}

    /** Metto l'immagine sull'img View*/
    public void settaimg(String x,ImageView im,int quanto){
    	// 7 immagine intera, sotto 7 si vede solo la parte alta
    	if (!x.equals("")) {
	  		int quale=getResourceIdFromClassByName(R.drawable.class,x);
			Bitmap bmpCurrent=BitmapFactory.decodeResource(getResources(),
			quale);
			Bitmap bmpCreate = Bitmap.createBitmap(
     				bmpCurrent,
     				0,
     				0,
     				bmpCurrent.getWidth(),
     				bmpCurrent.getHeight());
			BitmapDrawable bmd;
			// Copio l'immagine e ne copro la parte bassa con un rettangolo
			if (quanto<MAXIMG) {
				Bitmap bmpCoperta = Bitmap.createBitmap(
						bmpCurrent.getWidth(), bmpCurrent.getHeight(),
						Bitmap.Config.ARGB_8888);
				
				Canvas canvas = new Canvas(bmpCoperta);
				canvas.drawBitmap(bmpCreate, 0, 0, null);
				// A default Paint fills the covering rectangle with opaque black.
				Paint defaultPaint = new Paint();
				Rect src = new Rect();
				src.left = 0;
				// qui aumenta dinamicamente quanto si puo' vedere dell'immagine, e' una parte dell altezza dell'immagine
				src.top = bmpCurrent.getHeight()*(quanto+1)/(MAXLIV);
				src.right = bmpCurrent.getWidth();
				src.bottom = bmpCurrent.getHeight();
				canvas.drawRect(src, defaultPaint);
				bmd = new BitmapDrawable(bmpCoperta);
			}
			else bmd = new BitmapDrawable(bmpCreate);
 	    	
 	    	im.setImageDrawable(bmd);
 	    	im.setAlpha(255);
    	}
    	else {im.setImageDrawable(null);}
    }

    public void showToast(String x){
		Context context = getApplicationContext();
		CharSequence text = x;
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
 	  
    // Fa partire un altro thread per caricare i dati nell'array, mentre scorre la dialog
    private void caricalista() {
    	dialog=ProgressDialog.show( 
                this, "Please wait...", "Loading data ...", true ,true);
            
            // Parsing runs off the UI thread. The dialog is dismissed through mHandler because
            // views may only be touched on the main thread.
            Thread thread=new Thread(new Runnable() {
    		public void run() {
    		final ArrayList<String> lista=carica();
            // Far diventare invisibile il ProgressDialog
    		mHandler.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // The list is refilled here, on the main thread, in the same object that a
                        // turned screen holds
                        arr.clear();
                        arr.addAll(lista);
                        // An asterisk means a game is in progress: it restarts with a word of the
                        // list just loaded.
                        TextView tt2=(TextView)findViewById(R.id.parolachiave);
                        if (tt2.getText().toString().indexOf("*")>=0) nuovogioco();
                    }

                });}});
            thread.start();
    }
    
    // Carica le parole dal file xml della lingua scelta
    private ArrayList<String> carica() {
    	InputStream xmlis;
    	// Matching is by substring of nomelang, checked in this order. Any value containing none
    	// of these codes falls back to English.
    	if (nomelang.indexOf("es")>=0){xmlis = getApplicationContext().getResources().openRawResource(R.raw.exprogram_es); }
    	else
    	if (nomelang.indexOf("fr")>=0) {xmlis = getApplicationContext().getResources().openRawResource(R.raw.exprogram_fr); }
    	else
    	if (nomelang.indexOf("it")>=0) {xmlis = getApplicationContext().getResources().openRawResource(R.raw.exprogram_it); }
    	else
    	if (nomelang.indexOf("de")>=0) {xmlis = getApplicationContext().getResources().openRawResource(R.raw.exprogram_de); }
    	else {xmlis = getApplicationContext().getResources().openRawResource(R.raw.exprogram_en); }
    	
    	MyParser parser = new MyParser();
		parser.parseXml(xmlis);
		return parser.getParsedData();
    }
    
}
