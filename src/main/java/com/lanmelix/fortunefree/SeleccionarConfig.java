/*
 * Lists the active lottery configurations and, when one is tapped, draws a random combination
 * under its rules, stores it in tbl_electrico and shows it in a toast. onCreate loads only rows
 * whose state is 'activo' into arrayConfig, which the click listener indexes by position. jugar
 * converts the text fields with entero and calls sortear for the numbers, and again for the stars
 * when their count is positive, joining the two parts with 'e'. A single Random serves every draw
 * for the activity's life.
 */
package com.lanmelix.fortunefree;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Lista las loterías activas de tbl_config. Al tocar una se sortea una combinación con sus reglas,
 * se guarda en tbl_electrico y se muestra al usuario.
 */
public class SeleccionarConfig extends Activity {

	/**
	 * The adapter shows this same list, so a position from the click listener selects the tapped
	 * configuration.
	 */
	ArrayList<ConfigItem> arrayConfig;
	AdapterConfig adapter;
	private final Random azar = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_lista);

		ListView lista = (ListView) findViewById(R.id.list_config);
		// solo las configuraciones activas
		arrayConfig = ConfigItem.leerConfiguraciones(this, DataBaseHelper.CESTADO + "=?", new String[] {"activo"});
		adapter = new AdapterConfig(this, arrayConfig);
		lista.setAdapter(adapter);

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				jugar(arrayConfig.get(pos));
			}
		});
	}

	/**
	 * Sortea una combinación de la configuración, la guarda como activa y la muestra.
	 */
	public void jugar(ConfigItem conf) {
		// Repeats are allowed only when crepetir is exactly 'si'; any other text, null included,
		// draws without repetition.
		String combinacion = sortear(entero(conf.cnumerocasillas), entero(conf.cvalorminimo),
				entero(conf.cvalormaximo), "si".equals(conf.crepetir));
		int numeroEstrellas = entero(conf.cnumeroestrellas);
		// A zero or empty star count leaves the combination as plain numbers, such as '4-17-23'
		// instead of '4-17-23e2-9'.
		if (numeroEstrellas > 0) {
			combinacion += "e" + sortear(numeroEstrellas, entero(conf.cvalorminimoestrella),
					entero(conf.cvalormaximoestrella), "si".equals(conf.crepetirestrella));
		}

		ContentValues valores = new ContentValues();
		valores.put(DataBaseHelper.COMBINACION, combinacion);
		valores.put(DataBaseHelper.FECHAHORA, new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
		valores.put(DataBaseHelper.NOTAS, conf.cnombre);
		valores.put(DataBaseHelper.TIPOCOMB, "o");
		valores.put(DataBaseHelper.NUMCASILLAS, conf.cnumerocasillas);
		valores.put(DataBaseHelper.RANGOINF, conf.cvalorminimo);
		valores.put(DataBaseHelper.RANGOSUP, conf.cvalormaximo);
		valores.put(DataBaseHelper.NUMESTRELLAS, conf.cnumeroestrellas);
		valores.put(DataBaseHelper.NUMJUGADORES, conf.cnpersonas);
		valores.put(DataBaseHelper.MODOJUEGO, conf.cmodojuego);
		valores.put(DataBaseHelper.ESTADO, "activo");
		SQLiteDatabase db = new DataBaseHelper(this).getWritableDatabase();
		db.insert("tbl_electrico", null, valores);
		db.close();

		// The 'e' separator is shown as ' + ', so '3-7-9e2-5' appears as '3-7-9 + 2-5'; the digits
		// themselves contain no 'e'.
		Toast.makeText(getApplicationContext(), conf.cnombre + ": " + combinacion.replace("e", " + "), Toast.LENGTH_LONG).show();
	}

	/**
	 * Saca cantidad valores entre minimo y maximo, ambos incluidos, unidos por "-". Sin repetir,
	 * cada valor sacado deja el bombo.
	 */
	private String sortear(int cantidad, int minimo, int maximo, boolean repetir) {
		// Fills the drum with every value from minimo to maximo inclusive, so 1 to 6 gives six
		// values. When minimo is greater than maximo the drum stays empty, and the first
		// nextInt(0) throws.
		ArrayList<Integer> bombo = new ArrayList<Integer>();
		for (int valor = minimo; valor <= maximo; valor++) {
			bombo.add(valor);
		}
		StringBuilder resultado = new StringBuilder();
		for (int i = 0; i < cantidad; i++) {
			// Without repetition the drum shrinks by one each round. A cantidad above maximo -
			// minimo + 1 therefore ends in nextInt(0) and an IllegalArgumentException, while with
			// repetition every round picks from the full range.
			int posicion = azar.nextInt(bombo.size());
			if (i > 0) resultado.append("-");
			resultado.append(bombo.get(posicion));
			// posicion is a primitive int, so this removes by index and not the element equal to
			// that number.
			if (!repetir) bombo.remove(posicion);
		}
		return resultado.toString();
	}

	// un valor vacío cuenta como 0
	private static int entero(String valor) {
		// Null, empty or blank text gives 0; any other non-numeric text makes parseInt throw
		// NumberFormatException.
		if (valor == null || valor.trim().equals("")) return 0;
		return Integer.parseInt(valor.trim());
	}
}
