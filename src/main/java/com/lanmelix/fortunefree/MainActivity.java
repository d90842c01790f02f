/*
 * Shows the home screen: a banner ad in the ll_publi slot, three buttons that open the selection,
 * saved-list and configuration screens, and an info button. The three target intents are built
 * once in onCreate and reused on every click. The info button opens a custom dialog with two
 * options. One opens the store listing, falling back from the market scheme to the web page when
 * no app handles it. The other shares a text with a link to the app.
 */
package com.lanmelix.fortunefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends Activity {
	
	//variable adview
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		
		// SetPubli needs the inflated layout, so it is called only after setContentView.
		Boolean is_tablet=isTablet(getApplicationContext());
		
		SetPubli(is_tablet);
		
		
		/*Opciones del layout*/	
		
		play = (Button) findViewById(R.id.b_play);
		
		// Each intent is created once with the application context and started again on every
		// click of its button.
		i_store=new Intent(getApplicationContext(), CombinacionLista.class);
		store = (Button) findViewById(R.id.b_store);
		
		i_config = new Intent(getApplicationContext(), Config.class);
		config = (Button) findViewById(R.id.b_config);
		
		i_select = new Intent(getApplicationContext(), SeleccionarConfig.class);
		
		play.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				startActivity(i_select);				
			}			
		});
		
		store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(i_store);
				
			}
			});
		
		config.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				startActivity(i_config);
				
			}
			});
		
		
		Button b_infopubli = (Button) findViewById(R.id.b_info);
		b_infopubli.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				// A new dialog is built on every click rather than kept in a field.
				cuadroDialinfo().show();						
			}
			});
		
	}
	
	/**
	 * Relies on adView having been created by SetPubli during onCreate.
	 */
	@Override
	protected void onDestroy() {
		// Libera el banner para que no siga cargando ni retenga la actividad destruida
		adView.destroy();
		super.onDestroy();
	}

	/*Declaramos variables*/
	private Button play,store,config;
	
	private Intent i_store,i_config;
	
	private Intent i_select;
	
	public ListView sp_lista;
	
	public ArrayList<ConfigItem> arrayLoterias;	
	
	AdapterConfig adapter;	
	
	
		
	public boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Unlike the list screen, this one ignores density: any large or xlarge screen gets the 468x60
	 * FULL_BANNER, and every other screen gets the 320x50 BANNER.
	 */
	public void SetPubli(Boolean is_tablet) {
		
		
		// Publi create the adView.
		adView = new AdView(this);
		adView.setAdUnitId(AD_UNIT_ID);
		if (is_tablet) {
			adView.setAdSize(AdSize.FULL_BANNER);	
		
		}
		else {
			adView.setAdSize(AdSize.BANNER);
		}

		// Publi add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_publi);
		// The unit id and size are set before the view is added to ll_publi and the request is
		// loaded.
		layout.addView(adView);
		
		
		
		// Iniciate a generic request to load an add.
		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("4442EDBD02453429300CA98DAA863FAB") //dispositivo de test
	    .addTestDevice("7CDD4A4FD2B1071E72C23FD1D063BA80") //dispositivo de test
	    .build();
		if (adRequest.isTestDevice(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "testando anuncios", Toast.LENGTH_LONG).show();
		}
		// Iniciate the request.
		adView.loadAd(adRequest);
		
		}
	
	
	
	private Dialog cuadroDialinfo(){
		// txt_comprapro is parsed as HTML, so its markup shows as styled text in the dialog.
		Spanned mensaje=Html.fromHtml(getString(R.string.txt_comprapro));
		Dialog dialogopersonalizado = new Dialog(MainActivity.this);
		dialogopersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogopersonalizado.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogopersonalizado.setContentView(R.layout.dial_info);
		TextView tv = (TextView) dialogopersonalizado.findViewById(R.id.texto_info);
		tv.setText(mensaje);
		
		Button bpositivo = (Button)dialogopersonalizado.findViewById(R.id.b_webplay);
		int mCurrentApiVersion = Build.VERSION.SDK_INT;
		// Below Honeycomb both dialog buttons get black text; newer versions keep the layout's
		// colour.
		if (mCurrentApiVersion < Build.VERSION_CODES.HONEYCOMB){
			bpositivo.setTextColor(android.graphics.Color.BLACK);
		}
		bpositivo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				pgWebPro();
				
			}
		});
		
		Button bnegativo = (Button)dialogopersonalizado.findViewById(R.id.b_webshare);
		if (mCurrentApiVersion < Build.VERSION_CODES.HONEYCOMB){
			bnegativo.setTextColor(android.graphics.Color.BLACK);
		}
		bnegativo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				compartir();				
				
			}
		});
		
		return dialogopersonalizado;
		
	}
	/**
	 * Reports whether the intent could be started. It turns ActivityNotFoundException into false
	 * so the caller can try another target.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try
		{
			startActivity(aIntent);
			return true;
		}
			catch (ActivityNotFoundException e)
			{
				return false;
			}
	}	
	
	/**
	 * Opens the https store listing directly, with no fallback.
	 */
	public void pgWeb(){		
		Intent intent= new Intent (Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.lanmelix.fortune"));
		startActivity(intent);	
	}
	
	public void pgWebPro(){		
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.lanmelix.fortune"));
		// When no app handles the market scheme, the same intent is reused with the https store
		// URL and started directly, outside the catch.
		if (MyStartActivity(intent) == false){
		   //Market (Google play) app seems not installed, let's try to open a webbrowser
		   intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanmelix.fortune"));
		   startActivity(intent);	
		}
			
		
	}
	
	
	public void compartir(){		
		
		// This link names the com.lanmelix.fortunefree package, while pgWeb and pgWebPro open
		// the com.lanmelix.fortune listing.
		String web = "https://play.google.com/store/apps/details?id=com.lanmelix.fortunefree";
		String texto = getString(R.string.tv_txtcompart);
		String message = texto+"\n"
				+web;
		
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, message);
		// The share text goes through a chooser titled with cd_shareapp, so the user picks the
		// target app.
		startActivity(Intent.createChooser(share,getString(R.string.cd_shareapp)));
		
	}
	
	
	

}
