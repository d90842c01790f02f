/*
 * Robolectric tests for the saved-combination screen. They write rows into tbl_electrico with
 * guardar before CombinacionLista is created, so the screen reads them on start. They then check
 * which rows are listed and how each row fills its cells, that the delete button in a row's dialog
 * removes the database row, and that sharing builds a chooser text with a stars line only when
 * stars exist. A last test checks the banner width picked for extra-large screens.
 */
package com.lanmelix.fortunefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CombinacionListaTest {

	/**
	 * Uses a fixed timestamp so the date shown in a row can be compared exactly. Columns not
	 * passed here are left unset.
	 */
	static void guardar(String combinacion, String numcasillas, String numestrellas, String tipocomb, String estado, String notas) {
		ContentValues valores = new ContentValues();
		valores.put(DataBaseHelper.COMBINACION, combinacion);
		valores.put(DataBaseHelper.NUMCASILLAS, numcasillas);
		valores.put(DataBaseHelper.NUMESTRELLAS, numestrellas);
		valores.put(DataBaseHelper.TIPOCOMB, tipocomb);
		valores.put(DataBaseHelper.ESTADO, estado);
		valores.put(DataBaseHelper.NOTAS, notas);
		valores.put(DataBaseHelper.FECHAHORA, "01/08/2026 10:00");
		SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.insert("tbl_electrico", null, valores);
		db.close();
	}

	/**
	 * Writes three rows with the middle one inactive, so the list should show only the first and
	 * third, in that order.
	 */
	private static CombinacionLista abrirConDosFilas() {
		guardar("10-3-7-1-25-9", "6", "0", "o", "activo", "primera");
		guardar("1-2-3-4-5-6", "6", "0", "o", "inactivo", "oculta");
		guardar("5-1-30-12-2e9-3", "5", "2", "x", "activo", "con estrellas");
		return Robolectric.setupActivity(CombinacionLista.class);
	}

	private static ListView lista(CombinacionLista pantalla) {
		return (ListView) pantalla.findViewById(R.id.list_combguard);
	}

	/** Lo que muestra cada casilla visible, "*" delante de las estrellas. */
	private static String casillas(View fila) {
		StringBuilder texto = new StringBuilder();
		// Reads cells casilla1 to casilla12 by resource name and skips hidden ones. It puts '*'
		// before cells whose background came from the star drawable, giving for example '5 1 30 12
		// 2 *9 *3' after trimming.
		for (int i = 1; i <= 12; i++) {
			TextView casilla = (TextView) fila.findViewById(fila.getResources().getIdentifier("casilla" + i, "id", "com.lanmelix.fortunefree"));
			if (casilla.getVisibility() != View.VISIBLE) continue;
			boolean estrella = shadowOf(casilla.getBackground()).getCreatedFromResId() == R.drawable.estrella;
			texto.append(estrella ? " *" : " ").append(casilla.getText());
		}
		return texto.toString().trim();
	}

	@Test
	public void muestraSoloLasActivasEnOrdenConSusCasillas() {
		ListView lista = lista(abrirConDosFilas());
		assertEquals(2, lista.getCount());
		View primera = lista.getAdapter().getView(0, null, lista);
		assertEquals("primera", ((TextView) primera.findViewById(R.id.notas)).getText().toString());
		assertEquals("01/08/2026 10:00", ((TextView) primera.findViewById(R.id.fecha)).getText().toString());
		// The first row's stored '10-3-7-1-25-9' is expected in ascending order in its cells.
		assertEquals("1 3 7 9 10 25", casillas(primera));
		// la fila reciclada vuelve a mostrar sus casillas y pone las estrellas al final
		assertEquals("5 1 30 12 2 *9 *3", casillas(lista.getAdapter().getView(1, primera, lista)));
	}

	@Test
	public void borrarQuitaLaFilaDeLaTablaYDeLaLista() {
		CombinacionLista pantalla = abrirConDosFilas();
		// Tapping a row opens a dialog; its delete button is expected to act on that row.
		SeleccionarConfigTest.tocar(lista(pantalla), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_borrar).performClick();

		// Of the three stored rows only 'primera' is deleted, so the hidden 'oculta' row remains
		// and becomes first by _id.
		assertEquals(1, lista(pantalla).getCount());
		assertEquals(pantalla.getString(R.string.cd_ok), ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = new DataBaseHelper(pantalla).getReadableDatabase();
		Cursor c = db.rawQuery("SELECT notas FROM tbl_electrico ORDER BY _id", null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("oculta", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void compartirIncluyeEstrellasSoloSiLasHay() {
		CombinacionLista pantalla = abrirConDosFilas();
		String estrellas = pantalla.getString(R.string.tv_combstars);

		// Position 1 is the third stored row, because the inactive row is not listed.
		SeleccionarConfigTest.tocar(lista(pantalla), 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
		String texto = textoCompartido(pantalla);
		assertTrue(texto.contains("01/08/2026 10:00"));
		// Numbers and stars go on separate labelled lines in their stored order, and the notes
		// line comes last.
		assertTrue(texto.contains(pantalla.getString(R.string.tv_comb) + " 5-1-30-12-2\n"));
		assertTrue(texto.contains(estrellas + " 9-3\n"));
		assertTrue(texto.endsWith(pantalla.getString(R.string.tv_notas) + " con estrellas"));

		SeleccionarConfigTest.tocar(lista(pantalla), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
		texto = textoCompartido(pantalla);
		// For the row without stars, the shared numbers are sorted, matching what its row shows.
		assertTrue(texto.contains(pantalla.getString(R.string.tv_comb) + " 1-3-7-9-10-25\n"));
		assertFalse(texto.contains(estrellas));
	}

	private static String textoCompartido(CombinacionLista pantalla) {
		// Checking the chooser action first makes the test fail plainly if a different activity
		// was started; the text is read from the wrapped EXTRA_INTENT.
		Intent selector = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		return ((Intent) selector.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void pantallaXlargeMdpiRecibeLeaderboard() {
		// The same screen at two densities: extra-large at medium density expects a 728 dp banner
		// and at low density a 468 dp one.
		RuntimeEnvironment.setQualifiers("xlarge-mdpi");
		assertEquals(728, MainActivityTest.anchoPubli(Robolectric.setupActivity(CombinacionLista.class)));
		RuntimeEnvironment.setQualifiers("xlarge-ldpi");
		assertEquals(468, MainActivityTest.anchoPubli(Robolectric.setupActivity(CombinacionLista.class)));
	}
}
