package com.lanmelix.fortunefree;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Una fila de tbl_config: el nombre de la lotería, si está activa y sus reglas de sorteo.
 * Los campos se llaman como las columnas y guardan su texto tal cual.
 */
public class ConfigItem {

	protected int id;
	protected String cnombre;
	protected String cestado;
	protected String cnumerocasillas;
	protected String cvalorminimo;
	protected String cvalormaximo;
	protected String crepetir;
	protected String cnpersonas;
	protected String cnumeroestrellas;
	protected String cvalorminimoestrella;
	protected String cvalormaximoestrella;
	protected String crepetirestrella;
	protected String cmodojuego;

	public ConfigItem(Cursor c) {
		id = c.getInt(c.getColumnIndexOrThrow("_id"));
		cnombre = leer(c, DataBaseHelper.CNOMBRE);
		cestado = leer(c, DataBaseHelper.CESTADO);
		cnumerocasillas = leer(c, DataBaseHelper.CNUMEROCASILLAS);
		cvalorminimo = leer(c, DataBaseHelper.CVALORMINIMO);
		cvalormaximo = leer(c, DataBaseHelper.CVALORMAXIMO);
		crepetir = leer(c, DataBaseHelper.CREPETIR);
		cnpersonas = leer(c, DataBaseHelper.CNPERSONAS);
		cnumeroestrellas = leer(c, DataBaseHelper.CNUMESTRELLAS);
		cvalorminimoestrella = leer(c, DataBaseHelper.CVALORMINIMOESTRELLA);
		cvalormaximoestrella = leer(c, DataBaseHelper.CVALORMAXIMOESTRELLA);
		crepetirestrella = leer(c, DataBaseHelper.CREPETIRESTRELLA);
		cmodojuego = leer(c, DataBaseHelper.CMODOJUEGO);
	}

	private static String leer(Cursor c, String columna) {
		return c.getString(c.getColumnIndexOrThrow(columna));
	}

	public boolean isActivo() {
		return "activo".equals(cestado);
	}

	/**
	 * Lee de tbl_config, en orden de _id, las configuraciones que cumplen la condición
	 * (null para todas).
	 */
	public static ArrayList<ConfigItem> leerConfiguraciones(Context context, String condicion, String[] argumentos) {
		ArrayList<ConfigItem> configuraciones = new ArrayList<ConfigItem>();
		SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
		Cursor c = db.query("tbl_config", null, condicion, argumentos, null, null, "_id ASC");
		while (c.moveToNext()) {
			configuraciones.add(new ConfigItem(c));
		}
		c.close();
		db.close();
		return configuraciones;
	}
}
