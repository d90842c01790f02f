/*
 * Lists the saved combinations whose estado is 'activo' from tbl_electrico under a banner ad, and
 * lets the user delete or share any of them. onCreate inflates the layout, attaches the ad, reads
 * the matching rows in _id order into arrayComb and hands that list to an AdapterCombinacion.
 * Tapping a row opens a custom dialog. Its delete button removes the database row and the same
 * position from arrayComb, then refreshes the adapter. Its share button builds a text summary of
 * the combination and sends it through a chooser, so list positions must stay valid indexes into
 * arrayComb.
 */
package com.lanmelix.fortunefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CombinacionLista extends Activity{

	/**
	 * The adapter is built over this list, so a click position is also an index here. Every
	 * deletion must remove the item from this list and notify the adapter to keep the two in step.
	 */
	ArrayList<CombinacionItem> arrayComb;
    AdapterCombinacion adapter;
    
    
    private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.comb_guard_list);
        
        // This call must come after setContentView, because SetPubli looks up ll_publi in the
        // inflated layout.
        Boolean is_tablet=isTablet(getApplicationContext());
		SetPubli(is_tablet);
        
        ListView lista= (ListView) findViewById(R.id.list_combguard);
        
        arrayComb=new ArrayList<CombinacionItem>();
        
        DataBaseHelper databasehelper= new DataBaseHelper(this);
        SQLiteDatabase db = databasehelper.getReadableDatabase();
        String condicion=DataBaseHelper.ESTADO +"='"+"activo"+"'";
        
        // Only rows with estado 'activo' are read, ordered by ascending _id. An empty result skips
        // the loop below and leaves arrayComb empty.
        Cursor c = db.query("tbl_electrico", null,condicion,
   			 null, null, null, "_id ASC");
        //c contiene todas las combinaciones activas
        //Nos aseguramos de que existe al menos uno
        if (c.moveToFirst()) {
           //Recorremos el cursor hasta que no haya más registros
       	   do {
       		String a_id=c.getString(c.getColumnIndex("_id"));
       		String a_fechahora=c.getString(c.getColumnIndex(DataBaseHelper.FECHAHORA));
       		String a_notas=c.getString(c.getColumnIndex(DataBaseHelper.NOTAS));
       		String a_combinacion=c.getString(c.getColumnIndex(DataBaseHelper.COMBINACION));
       		String a_numcasillas=c.getString(c.getColumnIndex(DataBaseHelper.NUMCASILLAS));
       		String a_tipocomb=c.getString(c.getColumnIndex(DataBaseHelper.TIPOCOMB));
        	String a_numestrellas=c.getString(c.getColumnIndex(DataBaseHelper.NUMESTRELLAS));
       		
       		// The _id column is read as text and parsed with Integer.valueOf for the item, while
       		// the other columns are passed on as strings.
       		CombinacionItem combinacion= new CombinacionItem(a_fechahora,a_notas,a_combinacion,a_numcasillas,a_tipocomb,Integer.valueOf(a_id),a_numestrellas);
       		arrayComb.add(combinacion);
       		
       	} while(c.moveToNext());			       	
           
       }
       // The cursor and database are closed before the adapter is built; from here on the items
       // hold only the strings read from the cursor.
       c.close();
       db.close();
       
       adapter= new AdapterCombinacion(this,arrayComb);
       lista.setAdapter(adapter);
	   
	   lista.setOnItemClickListener( new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> av, View v, int pos, long id_addapter) {
			// Passes both the list position and the adapter's row id. The position indexes
			// arrayComb, and the id is the key later used to delete the database row.
			borrarItem(pos, id_addapter);
			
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
	
	
	/**
	 * The screenLayout size bits are compared with LARGE, so large and xlarge screens both count
	 * as tablets; small, normal and undefined sizes do not.
	 */
	public boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
      
	/**
	 * The test is strictly greater than LARGE, so only xlarge screens pass.
	 */
	public boolean isTabletXlarge(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * DENSITY_DEFAULT is 160 dpi (mdpi), so a 240 dpi screen returns true and a 120 dpi screen
	 * returns false.
	 */
	public boolean isDensidadMayorMdpi(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		boolean estado=false;
		if (metrics.densityDpi>=DisplayMetrics.DENSITY_DEFAULT){
			estado=true;
		}
		return estado;
	}
		
	
	
	public void SetPubli(Boolean is_tablet) {
		// Publi create the adView.
		adView = new AdView(this);
		adView.setAdUnitId(AD_UNIT_ID);
		// An xlarge screen at mdpi or higher gets the 728x90 LEADERBOARD. Any other large or
		// xlarge screen gets the 468x60 FULL_BANNER, and every other screen gets the 320x50
		// BANNER.
		if (is_tablet) {
			if (isTabletXlarge(getApplicationContext())==true&&isDensidadMayorMdpi()==true){
				adView.setAdSize(AdSize.LEADERBOARD);	
			}else{
				adView.setAdSize(AdSize.FULL_BANNER);	
			}
		}
		else {
			adView.setAdSize(AdSize.BANNER);
		}
		// Publi Buscar the LinearLayout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_publi);
		// The unit id and size are set before the view is added and loaded, because the ad view
		// needs both before it can load.
		layout.addView(adView);
		 
	    // Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("4442EDBD02453429300CA98DAA863FAB") //dispositivo de test
	    .addTestDevice("7CDD4A4FD2B1071E72C23FD1D063BA80") //dispositivo de test
	    .build();
		if (adRequest.isTestDevice(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "testando anuncios", Toast.LENGTH_LONG).show();
		}

		
	    adView.loadAd(adRequest);
		}
	
	
	/**
	 * Builds the row dialog but does not show it. posicion and idSelec are captured as final so
	 * both button handlers act on the row that was tapped.
	 */
	private Dialog crearDialogoConfirmacionBorrar(final int posicion,final long idSelec){
	//Cuadro confirmación borrado
		final Dialog dialogopersonalizado = new Dialog(this);
		dialogopersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogopersonalizado.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogopersonalizado.setContentView(R.layout.dial_guard);
		
		
		Button bpositivo = (Button)dialogopersonalizado.findViewById(R.id.btn_borrar);
		int mCurrentApiVersion = Build.VERSION.SDK_INT;
		// Below Honeycomb the button text is forced to black; on newer versions it keeps the
		// layout's colour.
		if (mCurrentApiVersion < Build.VERSION_CODES.HONEYCOMB){
			bpositivo.setTextColor(android.graphics.Color.BLACK);
		}
		bpositivo.setOnClickListener(new View.OnClickListener(){			
			public void onClick(View v) {				
				// The database row is deleted first, then the item at posicion is removed from
				// arrayComb, then notifyDataSetChanged redraws the list. Without the notify, the
				// ListView would fall out of step with its data.
				borrarItemBD(idSelec);
				arrayComb.remove(posicion);
				adapter.notifyDataSetChanged();
				
				String mensaje = getString(R.string.cd_ok);
				//se notifica al usuario
				Toast.makeText(getApplicationContext(),mensaje, Toast.LENGTH_SHORT).show();
				dialogopersonalizado.cancel();
			}
		});
		
		
		
		Button bnegativo = (Button)dialogopersonalizado.findViewById(R.id.btn_share);
		if (mCurrentApiVersion < Build.VERSION_CODES.HONEYCOMB){
			bnegativo.setTextColor(android.graphics.Color.BLACK);
		}
		bnegativo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
								
				// Shares the row without deleting it, then closes the dialog.
				compartir(idSelec,posicion);
				dialogopersonalizado.cancel();
			}
		});		
		return dialogopersonalizado;
	}
	
	public void borrarItem(int posicion, long idSelec){		
		
		Dialog dialogoEliminarItem = crearDialogoConfirmacionBorrar(posicion,idSelec);
		dialogoEliminarItem.show();	
		
	}

	/**
	 * Opens its own helper and writable connection, runs one DELETE on tbl_electrico matching _id,
	 * and closes the connection. The id is a long, so the condition is a plain number such as
	 * _id=7.
	 */
	public void borrarItemBD(long idSelec){
		
		DataBaseHelper databasehelper = new DataBaseHelper(this);
    	SQLiteDatabase db = databasehelper.getWritableDatabase();
    	String condicion= "_id" +"="+idSelec;
		String consulta= "delete from " +"tbl_electrico" +
				" WHERE "+condicion;
		db.execSQL(consulta);
		db.close();
	
	}
	
	
	public void compartir(long idSelec, int posicion){	
		
		//obtengo la combinación que se debe compartir
		
		String combinacion = arrayComb.get(posicion).getCombinacion();
		
		//Compruebo el tipo combinación para saber si tengo que ordenar
		String tipocomb = arrayComb.get(posicion).tipocomb;
		// Type "o" combinations are shared in ordered form via getCombinacionOrdenada; every other
		// type keeps the stored string.
		if (tipocomb.equals("o")){
			combinacion = arrayComb.get(posicion).getCombinacionOrdenada();
		}
	
		//combinación de bolas a String 
		String combinacionBolas = getStringCombinacionBolas(combinacion);
		
		//almaceno el numero de estrellas
		String s_numEstrellas = arrayComb.get(posicion).getNumEstrellas();
		//se resetea
		int numeroEstrellas = 0;
		// A null or blank star count is treated as zero, which drops the stars line from the
		// message.
		if (s_numEstrellas != null && !(s_numEstrellas.trim().equals(""))){
			numeroEstrellas = Integer.valueOf(s_numEstrellas);
		}
		//combinación de estrellas
		String combinacionEstrellas = getStringCombinacionEstrellas(combinacion);
				
		//otros datos
		String fecha = arrayComb.get(posicion).getFecha();
		String notas = arrayComb.get(posicion).getNotas();
		
		String titulo =getString(R.string.app_name);
		String t_fecha =getString(R.string.tv_fecha);
		String t_combinacionBolas = getString(R.string.tv_comb);
		String t_combinacionEstrellas = getString(R.string.tv_combstars);
		String t_notas = getString(R.string.tv_notas); 
		
		String espacio = " ";
		String message;
		// With stars, the message has five lines: the title between asterisks, then the date,
		// balls, stars and notes. Without stars, the stars line is left out.
		if (numeroEstrellas>0){
			message = "***"+titulo+"***"+"\n"
				+t_fecha+espacio+fecha+"\n"		
				+t_combinacionBolas+espacio+combinacionBolas+"\n"
				+t_combinacionEstrellas+espacio+combinacionEstrellas+"\n"
				+t_notas+espacio+notas;
		}else{
			message = "***"+titulo+"***"+"\n"
					+t_fecha+espacio+fecha+"\n"		
					+t_combinacionBolas+espacio+combinacionBolas+"\n"
					+t_notas+espacio+notas;
		}
		
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, message);
		// The plain-text intent is wrapped in a chooser so the user picks the target app.
		startActivity(Intent.createChooser(share,getString(R.string.cd_titleshare)));
		
	}

	/**
	 * The stored string keeps balls and stars together, separated by "e", and the part before the
	 * first "e" is the balls. For example, "1-2-3e4-5" gives "1-2-3", and a string without "e" is
	 * returned whole.
	 */
	public String getStringCombinacionBolas(String combinacion){
		//se separa el string compuesto de bolas y estrellas en el caso de que tenga estrellas
		String[] arrayCombinacion = combinacion.split("e");
		return arrayCombinacion[0];
	}
	
	/**
	 * Stars are returned only when the split yields exactly two parts. "1-2-3e4-5" gives "4-5",
	 * while "1-2-3", or "1-2-3e" (split drops trailing empty strings), gives an empty string.
	 */
	public String getStringCombinacionEstrellas(String combinacion){
		//se separa el string compuesto de bolas y estrellas en el caso de que tenga estrellas
		String combinacionEstrellas = "";
		String[] arrayCombinacion = combinacion.split("e");
		if (arrayCombinacion.length==2){
			combinacionEstrellas = arrayCombinacion[1];
		}
		return combinacionEstrellas;
	}
	
	
}
