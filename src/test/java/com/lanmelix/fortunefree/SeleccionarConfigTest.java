/*
 * Tests the play screen end to end: it is opened through the main menu, an entry is tapped, and
 * the single row written to tbl_electrico is read back. That row is checked for its size, its
 * value ranges and its labels, and, with a tight range, for absence of repeats. abrirDesdeMenu,
 * lista and tocar are shared with the other screen tests.
 */
package com.lanmelix.fortunefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SeleccionarConfigTest {

	/** Abre la pantalla a la que lleva el botón del menú principal. */
	static <T extends Activity> T abrirDesdeMenu(int boton, Class<T> pantalla) throws Exception {
		Activity main = MainActivityTest.arrancar();
		main.findViewById(boton).performClick();
		// Builds the target activity from the intent the menu click actually started.
		return Robolectric.buildActivity(pantalla, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static ListView lista(Activity pantalla) {
		return (ListView) pantalla.findViewById(R.id.list_config);
	}

	static void tocar(ListView lista, int pos) {
		// Calls the list's click listener with a freshly built row view and the adapter's id for
		// that position, as a user tap would.
		lista.performItemClick(lista.getAdapter().getView(pos, null, lista), pos, lista.getItemIdAtPosition(pos));
	}

	/** Tras tocar la lotería de la posición pos, la combinación que queda guardada. */
	private static String[] jugar(int pos) throws Exception {
		SeleccionarConfig pantalla = abrirDesdeMenu(R.id.b_play, SeleccionarConfig.class);
		tocar(lista(pantalla), pos);
		SQLiteDatabase db = new DataBaseHelper(pantalla).getReadableDatabase();
		Cursor c = db.rawQuery("SELECT combinacion, notas, tipocomb, estado FROM tbl_electrico", null);
		// Exactly one stored row is expected, so tbl_electrico must hold no other rows when the
		// test starts.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String[] fila = {c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
		c.close();
		db.close();
		return fila;
	}

	private static void comprobarRango(String valores, int cantidad, int minimo, int maximo) {
		String[] numeros = valores.split("-");
		assertEquals(cantidad, numeros.length);
		for (String numero : numeros) {
			int n = Integer.parseInt(numero);
			// Each value must lie between minimo and maximo inclusive; the message names the value
			// that fails.
			assertTrue(n + " fuera de " + minimo + "-" + maximo, n >= minimo && n <= maximo);
		}
	}

	@Test
	public void jugarGuardaUnaCombinacionQueSaleEnLaLista() throws Exception {
		// la segunda lotería de import.sql: 5 números de 1 a 50 y 2 estrellas de 1 a 12
		String[] fila = jugar(1);
		String[] partes = fila[0].split("e");
		comprobarRango(partes[0], 5, 1, 50);
		comprobarRango(partes[1], 2, 1, 12);
		// Notes hold the configuration name, and type and state are 'o' and 'activo' as jugar
		// writes them.
		assertEquals(Arrays.asList("5 de 50 y 2 estrellas", "o", "activo"), Arrays.asList(fila[1], fila[2], fila[3]));

		// The new combination is stored as active, so it appears in the saved list.
		ListView guardadas = (ListView) Robolectric.setupActivity(CombinacionLista.class).findViewById(R.id.list_combguard);
		assertEquals(1, guardadas.getCount());
	}

	@Test
	public void sinRepetirNoRepiteAunqueElRangoSeaJusto() throws Exception {
		SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Replaces all configurations with one that draws six numbers from 1-6 and two stars from
		// 1-2 without repeats, so every value must come out exactly once.
		db.delete("tbl_config", null, null);
		db.execSQL("INSERT INTO tbl_config (cestado,cnombre,cnumerocasillas,cvalorminimo,cvalormaximo,crepetir,cnumeroestrellas,"
				+ "cvalorminimoestrella,cvalormaximoestrella,crepetirestrella) VALUES ('activo','justa','6','1','6','no','2','1','2','no')");
		db.close();

		String[] partes = jugar(0)[0].split("e");
		// Compared as sets because the draw order is random.
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "3", "4", "5", "6")), new HashSet<String>(Arrays.asList(partes[0].split("-"))));
		assertEquals(new HashSet<String>(Arrays.asList("1", "2")), new HashSet<String>(Arrays.asList(partes[1].split("-"))));
	}
}
